/*
 * Anchors a view 15 dp below the parent's top, 16 dp from its start.
 */
package qualeria

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

val ConstrainTopLambda: (ConstrainScope) -> Unit = {
    it.top.linkTo(it.parent.top, 15.dp)
    it.start.linkTo(it.parent.start, 16.dp)
}
