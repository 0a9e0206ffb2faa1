/*
 * Constraint block pinning a composable 16dp inside its parent's end edge.
 */
package app.transfer.nav

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBlockDefaults : Function1<ConstrainScope, Unit> {
    public override fun invoke(c: ConstrainScope) {
        c.top.linkTo(c.parent.top, 0.dp)
        // Linking both top and bottom to the parent centres it vertically.
        c.bottom.linkTo(c.parent.bottom, 0.dp)
        c.end.linkTo(c.parent.end, 16.dp)
    }
}
