package membership.ui

import app.prefs.b_2
import m2.ConstrainScope
import m2.b0_2

/**
 * Holds no state, so one shared object serves every caller. It uses 10f against scope.c.c and 13f
 * against scope.c.d.
 */
object EndAlignConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        b0_2.e(
            scope.e,
            scope.c.c,
            10f,
            4
        )
        b_2.c(
            scope.f,
            scope.c.d,
            13f,
            4
        )
    }
}
