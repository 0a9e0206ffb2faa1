package app.dialog

import m2.a0_2

/**
 * The anchor is captured at construction. This element spans from anchor.e to the parent's e, with
 * 8.0f and 28.0f offsets.
 */
class ConstrainBottomLambda(val anchor: m2.j_2) : Function1<m2.i_2, Unit> {
    override fun invoke(
        constraintAs: m2.i_2
    ) {
        m2.i_2.b(
            constraintAs,
            this.anchor.e,
            constraintAs.c.e,
            8.0f,
            28.0f,
            0.0f,
            112
        )
        val parent = constraintAs.c
        m2.i_2.c(
            constraintAs,
            parent.b,
            parent.d,
            40.0f,
            40.0f,
            0.0f,
            112
        )
        constraintAs.e(a0_2(m2.w_2.a))
    }
}
