package app.dialog

import m2.a0_2

class ConstrainTopLambda : Function1<m2.i_2, Unit> {
    override fun invoke(
        constraintAs: m2.i_2
    ) {
        val parent = constraintAs.c
        m2.i_2.b(
            constraintAs,
            parent.c,
            parent.e,
            79.0f,
            0.0f,
            0.0f,
            120
        )
        constraintAs.e(a0_2(m2.x_2.a))
        constraintAs.d(a0_2(m2.w_2.a))
    }

    companion object {
        /**
         * One shared instance is enough because invoke reads only its argument and the class holds
         * no state.
         */
        val instance = ConstrainTopLambda()
    }
}
