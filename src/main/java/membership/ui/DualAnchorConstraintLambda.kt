/*
 * Constraint block for a child that sits 10dp below startRef and 23dp from the parent's start,
 * with its width filling up to endRef's start. startRef sets only its vertical position.
 */
package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DualAnchorConstraintLambda(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 23.dp)
            top.linkTo(startRef.bottom, 10.dp)
            end.linkTo(endRef.start)
            width = Dimension.fillToConstraints
        }
    }
}
