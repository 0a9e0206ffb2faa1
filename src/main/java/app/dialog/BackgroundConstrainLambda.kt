/*
 * Constraint block for a background element: full parent width, with its height stretched from
 * 79dp below the parent's top down to the parent's bottom.
 */
package app.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class BackgroundConstrainLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constraintAs: ConstrainScope
    ) {
        val parent = constraintAs.parent
        constraintAs.linkTo(
            parent.top,
            parent.bottom,
            79.dp
        )
        constraintAs.width = Dimension.matchParent
        constraintAs.height = Dimension.fillToConstraints
    }

    companion object {
        /**
         * The block holds no state, so one shared instance serves all uses.
         */
        val instance = BackgroundConstrainLambda()
    }
}
