/*
 * Constraint block for a ConstraintLayout child that sits 23dp from the parent's start and 18dp
 * below its top, with its width stretched to end at parentRef's start edge.
 */
package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AnchorConstraintLambda(
    private val parentRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 23.dp)
            top.linkTo(parent.top, 18.dp)
            end.linkTo(parentRef.start)
            width = Dimension.fillToConstraints
        }
    }
}
