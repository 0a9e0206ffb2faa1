package app.pager

import androidx.compose.runtime.Composable
import constraintlayout.ConstraintLayoutScope
import foundation.clickable
import graphics.Color
import layout.padding
import layout.size
import material.Icon
import material.Text
import res.painterResource
import text.FontWeight
import ui.Modifier
import unit.dp
import unit.sp

/**
 * Lays out an icon and a label inside the given constraint scope. Only the icon is clickable, and
 * it calls onAction.
 */
class ToolbarButtonContent(
    private val scope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val colorIndex: Int,
    private val onAction: () -> Unit,
    private val label: String,
) {

    @Composable
    fun invoke() {
        with(scope) {
            // Clears the refs created earlier before this pass creates its own.
            reset()
            val (iconRef, labelRef) = createRefs()
            // Size is applied before padding, so the drawn icon gets 32 - 2 × 4 = 24dp.
            Icon(
                painter = painterResource(colorIndex),
                contentDescription = null, // декоративная
                modifier = Modifier
                    .constrainAs(iconRef, ConstrainStartLambda)
                    .size(32.dp)
                    .padding(4.dp)
                    .clickable(onClick = onAction)
            )
            Text(
                text = label,
                modifier = Modifier.constrainAs(labelRef, ConstrainBarLambda),
                color = Color(0xFF2E2E2E),
                fontWeight = FontWeight.Label,
                fontSize = 17.sp,
            )
        }
    }
}
