/*
 * Places one view in a ConstraintLayout. Its start lines up with one reference, its top sits under
 * a second, and its end stops at a third's start, so its width covers that span.
 */
package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Links to three separate references; only the pivotRef link carries a 10dp margin.
 */
class ExpiryConstraint(
    val anchorRef: ConstrainedLayoutReference,
    val pivotRef: ConstrainedLayoutReference,
    val targetRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchorRef.start)
        constrainAs.top.linkTo(pivotRef.bottom, 10.dp)
        constrainAs.end.linkTo(targetRef.start)
        // Without fillToConstraints the view would keep its own width and sit centered between the
        // start and end links instead of spanning them.
        constrainAs.width = Dimension.fillToConstraints
    }
}
