package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Needs two refs: 20dp below top and 10dp before bottom's start. It also keeps 22dp from the
 * parent's start.
 */
class RenewStatusConstraint(
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            scope.parent.start,
            22.dp
        )
        scope.top.linkTo(
            top.bottom,
            20.dp
        )
        scope.end.linkTo(
            bottom.start,
            10.dp
        )
        scope.width = Dimension.fillToConstraints
    }
}
