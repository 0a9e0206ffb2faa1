/*
 * Constraint block pinning an element's top to the parent's top at full parent width; stateless,
 * so one shared instance serves all uses.
 */
package app.dialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class HeaderConstrainLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constraintAs: ConstrainScope
    ) {
        constraintAs.top.linkTo(
            constraintAs.parent.top
        )
        constraintAs.width = Dimension.matchParent
    }

    companion object {
        val instance = HeaderConstrainLambda()
    }
}
