package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Reads anchor.c and anchor.e, then adds a 21f offset against scope.c.d. TopAnchorConstraint makes
 * the same calls.
 */
class CenterVerticalConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.linkTo(
            anchor.top,
            anchor.bottom
        )
        scope.end.linkTo(
            scope.parent.end,
            21.dp
        )
    }
}
