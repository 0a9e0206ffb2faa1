/*
 * Constraint block placing a composable 10dp below refs and end-aligned with it.
 */
package app.transfer.nav

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

public class ConstrainBottomLayout(private val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    public override fun invoke(c: ConstrainScope) {
        c.top.linkTo(refs.bottom, 10.dp)
        // A zero margin makes both end edges line up exactly.
        c.end.linkTo(refs.end, 0.dp)
    }
}
