package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Identical to OrderDividerConstraint: 12dp below parent and 26dp on both sides. Editing one leaves
 * the other unchanged.
 */
class BenefitDividerConstraint(
    private val parent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(
            parent.bottom,
            12.dp
        )
        scope.linkTo(
            scope.parent.start,
            scope.parent.end,
            26.dp,
            26.dp
        )
        scope.width = Dimension.fillToConstraints
    }
}
