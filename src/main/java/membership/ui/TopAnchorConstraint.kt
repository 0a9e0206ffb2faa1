/*
 * Centres the element vertically between anchor's top and bottom edges and keeps its end 21dp from
 * the parent's end; no start link is set here.
 */
package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopAnchorConstraint(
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
