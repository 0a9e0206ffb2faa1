package membership.ui

import m2.ConstrainScope
import m2.ConstrainedLayoutReference
import m2.a0_2
import m2.b0_2
import m2.w_2

class CreatedAtLabelConstraint(
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Pairs 22f with scope.c.b and 10f with top.b. Below, bottom.e gets 14f on its own.
        ConstrainScope.c(
            scope,
            scope.c.b,
            top.b,
            22f,
            10f,
            0.0f,
            112
        )
        b0_2.e(
            scope.e,
            bottom.e,
            14f,
            4
        )
        scope.e(a0_2(w_2.a))
    }
}
