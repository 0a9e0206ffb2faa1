package membership.ui

import app.prefs.b_2
import m2.ConstrainScope
import m2.ConstrainedLayoutReference
import m2.b0_2

class AmountConstraint(
    private val parent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Uses a 22f offset against scope.c.d and 12f against parent.e, where parent is the divider
     * ref in OrderItemContent.
     */
    override fun invoke(scope: ConstrainScope) {
        b_2.c(
            scope.f,
            scope.c.d,
            22f,
            4
        )
        b0_2.e(
            scope.e,
            parent.e,
            12f,
            4
        )
    }
}
