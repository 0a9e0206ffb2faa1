package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CreatedAtLabelConstraint(
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Pairs 22f with scope.c.b and 10f with top.b. Below, bottom.e gets 14f on its own.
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
