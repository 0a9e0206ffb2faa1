/*
 * Builds constraints that stretch a view between the parent's sides, 16 dp in from each, and place
 * it 15 dp below reference.
 */
package qualeria

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

val ConstrainEndLambda = fun(reference: ConstrainedLayoutReference): (ConstrainScope) -> Unit = {
    it.start.linkTo(it.parent.start, 16.dp)
    it.end.linkTo(it.parent.end, 16.dp)
    it.top.linkTo(reference.bottom, 15.dp)
    it.width = Dimension.fillToConstraints
}
