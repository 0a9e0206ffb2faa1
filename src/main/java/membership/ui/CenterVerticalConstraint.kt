package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centred between anchor's top and bottom, 21dp from the parent's end. TopAnchorConstraint makes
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
