/*
 * Constrain block that pins an item 22dp from the parent's start and 17dp below its top, ending at
 * anchor's start, with width filling that span.
 */
package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TopConstraintBlock(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 22.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, 17.dp)
        constrainAs.end.linkTo(anchor.start)
        constrainAs.width = Dimension.fillToConstraints
    }
}
