package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Only the first link uses anchorRef; the second keeps 21dp from the parent's end.
 */
class OffsetConstraintsLambda(val anchorRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchorRef.bottom, 10.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 21.dp)
    }
}
