package membership.ui

import app.prefs.b_2
import m2.ConstrainScope
import m2.ConstrainedLayoutReference
import m2.a0_2
import m2.b0_2
import m2.w_2

/**
 * Needs two refs: top.e with a 20f offset and bottom.b with a 10f offset. It also applies 22f
 * against scope.c.b.
 */
class CurrencyConstraint(
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        b_2.c(
            scope.d,
            scope.c.b,
            22f,
            4
        )
        b0_2.e(
            scope.e,
            top.e,
            20f,
            4
        )
        b_2.c(
            scope.f,
            bottom.b,
            10f,
            4
        )
        scope.e(a0_2(w_2.a))
    }
}
