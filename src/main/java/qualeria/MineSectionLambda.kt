package qualeria

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorTokens

/**
 * One row of the Mine menu inside scope: 24 dp icon, title, right arrow and a divider below.
 */
val MineSectionLambda = fun(
    scope: ConstraintLayoutScope,
    onClick: () -> Unit,
    iconRes: Int,
    changed: Int,
    title: String,
): @Composable () -> Unit = {
    with(scope) {
        val (iconRef, titleRef, endIconRef, dividerRef) = createRefs()
        val painter = painterResource(iconRes)
        val modifier = Modifier
        Image(painter, null, modifier.constrainAs(iconRef, ConstrainTopLambda).size(24.dp))

        // Title constraints are remembered and rebuilt only when the icon reference changes.
        val titleConstraints = remember(iconRef) { ConstrainItemLambda(iconRef) }
        val titleModifier = modifier.constrainAs(titleRef, titleConstraints)
        val fontSize = 16.sp
        val color = ColorTokens.titleTextColor
        Text(title, titleModifier, color, fontSize)
        Image(painterResource(2131231084), null, modifier.constrainAs(endIconRef, ConstrainBottomLambda))

        // Divider constraints are remembered as well, keyed on the icon reference.
        val dividerConstraints = remember(iconRef) { ConstrainEndLambda(iconRef) }
        val dividerModifier = modifier.constrainAs(dividerRef, dividerConstraints)
        HorizontalDivider(dividerModifier, 1.dp, Color(0xFFF2F2F2))
    }
}
