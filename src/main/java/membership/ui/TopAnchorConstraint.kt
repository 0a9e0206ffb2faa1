package membership.ui

import app.prefs.b_2
import m2.ConstrainScope
import m2.ConstrainedLayoutReference

class TopAnchorConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Makes the same calls with the same values as CenterVerticalConstraint, and editing one does
     * not change the other.
     */
    override fun invoke(scope: ConstrainScope) {
        ConstrainScope.b(
            scope,
            anchor.c,
            anchor.e,
            0.0f,
            0.0f,
            0.0f,
            124
        )
        b_2.c(
            scope.f,
            scope.c.d,
            21f,
            4
        )
    }
}
