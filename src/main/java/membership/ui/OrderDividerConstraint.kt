package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Also used for the dashed divider under the order number. Its calls and values match
 * BenefitDividerConstraint, but the two are kept separately.
 */
class OrderDividerConstraint(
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
