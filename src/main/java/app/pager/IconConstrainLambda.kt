/*
 * Centers the icon horizontally with 6 dp side margins and pins it 12 dp below the parent's top.
 */
package app.pager

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object IconConstrainLambda : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.linkTo(c.parent.start, c.parent.end, 6.dp, 6.dp)
        c.top.linkTo(c.parent.top, 12.dp)
    }
}
