package app.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The anchor is captured at construction. This element spans from the anchor's bottom to the
 * parent's bottom, with 8dp and 28dp margins.
 */
class NoThanksConstrainLambda(val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constraintAs: ConstrainScope
    ) {
        constraintAs.linkTo(
            this.anchor.bottom,
            constraintAs.parent.bottom,
            8.dp,
            28.dp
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
