/*
 * Builds constraints placing a view 16 dp past reference's end, vertically centred on it by
 * linking top and bottom.
 */
package qualeria

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

val ConstrainItemLambda = fun(reference: ConstrainedLayoutReference): (ConstrainScope) -> Unit = {
    it.top.linkTo(reference.top)
    it.bottom.linkTo(reference.bottom)
    it.start.linkTo(reference.end, 16.dp)
}
