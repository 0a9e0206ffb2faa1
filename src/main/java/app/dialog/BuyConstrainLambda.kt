package app.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The anchor is fixed per instance. It uses a 38dp offset from anchor.bottom and 40dp on both parent
 * sides.
 */
class BuyConstrainLambda(val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constraintAs: ConstrainScope
    ) {
        constraintAs.top.linkTo(
            this.anchor.bottom,
            38.dp
        )
        val parent = constraintAs.parent
        constraintAs.linkTo(
            parent.start,
            parent.end,
            40.dp,
            40.dp
        )
        constraintAs.width = Dimension.fillToConstraints
    }
}
