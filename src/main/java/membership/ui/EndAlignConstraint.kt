package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Holds no state, so one shared object serves every caller. It keeps 10dp from the parent's top
 * and 13dp from its end.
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
