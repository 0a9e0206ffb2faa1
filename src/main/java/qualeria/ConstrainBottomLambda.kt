/*
 * Pins a view 20 dp inside the parent's end, vertically centred in the parent.
 */
package qualeria

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

val ConstrainBottomLambda: (ConstrainScope) -> Unit = {
    it.end.linkTo(it.parent.end, 20.dp)
    it.top.linkTo(it.parent.top)
    it.bottom.linkTo(it.parent.bottom)
}
