package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Needs two refs: top.e with a 20f offset and bottom.b with a 10f offset. It also applies 22f
 * against scope.c.b.
 */
class CurrencyConstraint(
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
