package app.dialog

import m2.a0_2
import m2.b0_2

class ConstrainBaselineLambda : Function1<m2.i_2, Unit> {
    override fun invoke(
        constraintAs: m2.i_2
    ) {
        b0_2.e(
            constraintAs.e,
            constraintAs.c.c,
            0.0f,
            6
        )
        constraintAs.e(a0_2(m2.x_2.a))
    }

    companion object {
        /**
         * One shared instance serves every call, since the class captures nothing.
         */
        val instance = ConstrainBaselineLambda()
    }
}
