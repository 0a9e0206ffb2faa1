package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Uses no outside references; both links target the parent's end and top.
 */
object RenewButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, 13.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, 10.dp)
    }
}
