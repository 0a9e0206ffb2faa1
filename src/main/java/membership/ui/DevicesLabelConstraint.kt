package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DevicesLabelConstraint(
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // 22dp from the parent's start and 10dp before top's start. Below, 14dp under bottom on
        // its own.
        scope.linkTo(
            scope.parent.start,
            top.start,
            22.dp,
            10.dp
        )
        scope.top.linkTo(
            bottom.bottom,
            14.dp
        )
        scope.width = Dimension.fillToConstraints
    }
}
