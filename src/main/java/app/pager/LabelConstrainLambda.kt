/*
 * Centers the label both ways in its parent, keeping 10 dp margins at the sides and 50 dp above
 * and below.
 */
package app.pager

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object LabelConstrainLambda : (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.linkTo(c.parent.start, c.parent.end, 10.dp, 10.dp)
        c.linkTo(c.parent.top, c.parent.bottom, 50.dp, 50.dp)
    }
}
