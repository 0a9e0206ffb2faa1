package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AmountConstraint(
    private val parent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * 22dp from the parent's end and 12dp below parent, where parent is the divider ref in
     * OrderItemContent.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(
            scope.parent.end,
            22.dp
        )
        scope.top.linkTo(
            parent.bottom,
            12.dp
        )
    }
}
