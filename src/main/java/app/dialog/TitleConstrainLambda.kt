/*
 * Constraint block that places an element 10dp below a fixed anchor's bottom and stretches it
 * between the parent's start and end with 32dp on both sides.
 */
package app.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstrainLambda(val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constraintAs: ConstrainScope
    ) {
        constraintAs.top.linkTo(
            this.anchor.bottom,
            10.dp
        )
        val parent = constraintAs.parent
        // With fillToConstraints, the width becomes the parent's width minus 64dp.
        constraintAs.linkTo(
            parent.start,
            parent.end,
            32.dp,
            32.dp
        )
        constraintAs.width = Dimension.fillToConstraints
    }
}
