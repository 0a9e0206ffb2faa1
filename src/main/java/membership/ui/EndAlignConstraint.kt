package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Holds no state, so one shared object serves every caller. It uses 10f against scope.c.c and 13f
 * against scope.c.d.
 */
object EndAlignConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(
            scope.parent.top,
            10.dp
        )
        scope.end.linkTo(
            scope.parent.end,
            13.dp
        )
    }
}
