package app.dialog

import m2.a0_2
import m2.b0_2

/**
 * The anchor is fixed per instance. It uses a 38.0f offset from anchor.e and 40.0f on both parent
 * sides.
 */
class ConstrainEndLambda(val anchor: m2.j_2) : Function1<m2.i_2, Unit> {
    override fun invoke(
        constraintAs: m2.i_2
    ) {
        b0_2.e(
            constraintAs.e,
            this.anchor.e,
            38.0f,
            4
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
