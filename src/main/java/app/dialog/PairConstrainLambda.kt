package app.dialog

import m2.a0_2

/**
 * Both refs are captured at construction. Callers rebuild the lambda when either titleRef or
 * buyRef changes, so a stale ref is never reused.
 */
class PairConstrainLambda(
    val startRef: m2.j_2,
    val endRef: m2.j_2
) : Function1<m2.i_2, Unit> {
    override fun invoke(
        constraintAs: m2.i_2
    ) {
        // The 17.0f offset applies between startRef.e and endRef.c, placing this element between
        // the two captured refs.
        m2.i_2.b(
            constraintAs,
            this.startRef.e,
            this.endRef.c,
            17.0f,
            0.0f,
            0.0f,
            120
        )
        val parent = constraintAs.c
        m2.i_2.c(
            constraintAs,
            parent.b,
            parent.d,
            33.0f,
            33.0f,
            0.0f,
            112
        )
        constraintAs.e(a0_2(m2.w_2.a))
        constraintAs.d(a0_2(androidx.paging.compose.h_2.a))
    }
}
