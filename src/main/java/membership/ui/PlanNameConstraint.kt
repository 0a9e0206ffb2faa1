/*
 * Constrain block that aligns an item's start with topAnchor's start, sets it 10dp below topAnchor
 * and ends it at bottomAnchor's start.
 */
package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PlanNameConstraint(private val topAnchor: ConstrainedLayoutReference, private val bottomAnchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(topAnchor.start)
        constrainScope.top.linkTo(topAnchor.bottom, 10.dp)
        constrainScope.end.linkTo(bottomAnchor.start)
        // The width equals the span between the start and end links, not the content's own width.
        constrainScope.width = Dimension.fillToConstraints
    }
}
