package membership.ui

import app.prefs.b_2
import m2.ConstrainScope
import m2.ConstrainedLayoutReference

/**
 * Reads anchor.c and anchor.e, then adds a 21f offset against scope.c.d. TopAnchorConstraint makes
 * the same calls.
 */
class CenterVerticalConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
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
