/*
 * Lays out a toolbar button inside a given ConstraintLayout scope: an icon near the top and a text
 * label centered. Their positions come from IconConstrainLambda and LabelConstrainLambda. The
 * icon's click runs onAction.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ToolbarButtonContent(
    private val scope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val iconRes: Int,
    private val onAction: () -> Unit,
    private val label: String,
) {

    @Composable
    fun invoke() {
        with(scope) {
            // Clears references from a previous composition before new ones are created, so
            // recomposition does not accumulate stale constraints.
            reset()
            val (iconRef, labelRef) = createRefs()
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null, // декоративная
                modifier = Modifier
                    .constrainAs(iconRef, IconConstrainLambda)
                    .size(32.dp)
                    .padding(4.dp)
                    .clickable(onClick = onAction)
            )
            Text(
                text = label,
                modifier = Modifier.constrainAs(labelRef, LabelConstrainLambda),
                color = Color(0xFF2E2E2E),
                fontWeight = FontWeight.Medium,
                fontSize = 17.sp,
            )
        }
    }
}
