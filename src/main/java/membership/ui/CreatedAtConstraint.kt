package membership.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CreatedAtConstraint(
    private val anchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Ties to anchorRef twice, on its baseline and 10dp before its start, plus 22dp from the
     * parent's start.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.baseline.linkTo(
            anchorRef.baseline
        )

        scope.start.linkTo(
            scope.parent.start,
            22.dp
        )

        scope.end.linkTo(
            anchorRef.start,
            10.dp
        )

        scope.width = Dimension.fillToConstraints
    }
}
