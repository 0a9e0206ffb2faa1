/*
 * Constraint block placing an element vertically between two captured references, and horizontally
 * across the parent with 33dp margins on each side, its width filling that span.
 */
package app.dialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ListConstrainLambda(
    val startRef: ConstrainedLayoutReference,
    val endRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constraintAs: ConstrainScope
    ) {
        // The 17dp offset applies between startRef.bottom and endRef.top, placing this element between
        // the two captured refs.
        constraintAs.linkTo(
            this.startRef.bottom,
            this.endRef.top,
            17.dp
        )
        val parent = constraintAs.parent
        constraintAs.linkTo(
            parent.start,
            parent.end,
            33.dp,
            33.dp
        )
        constraintAs.width = Dimension.fillToConstraints
        // preferredWrapContent lets the height follow the content but shrink to the space between
        // the refs, where the caller's verticalScroll takes over.
        constraintAs.height = Dimension.preferredWrapContent
    }
}
