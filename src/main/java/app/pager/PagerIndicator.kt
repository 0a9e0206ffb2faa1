package app.pager

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

val indicatorWidth = 240.dp
val indicatorHeight = 4.dp

@Composable
fun PagerIndicator(
    fraction: Float,
    modifier: Modifier = Modifier,
    primaryColor: Color = ColorTokens.tertiaryDark,
    surfaceColor: Color = primaryColor.copy(alpha = 0.24f)
) {
    val indicatorModifier = modifier.progressSemantics(fraction).size(indicatorWidth, indicatorHeight).focusable(
        true
    )
    Canvas(modifier = indicatorModifier) {
        val strokeWidthPx = size.height
        // The full-width track is drawn first so the progress bar at [fraction] paints over it.
        drawIndicator(
            this, 1f, surfaceColor, strokeWidthPx
        )
        drawIndicator(this, fraction, primaryColor, strokeWidthPx)
    }
}

// Draws a round-capped bar from the start edge to [fraction] of the width, mirrored for RTL.
fun drawIndicator(
    g: DrawScope,
    fraction: Float,
    color: Color,
    strokeWidthPx: Float
) {
    val indicatorWidth = g.size.width
    val centerY = g.size.height / 2
    val barHalfHeight = g.size.height / 2

    val isLtr = g.layoutDirection == LayoutDirection.Ltr
    // In RTL the bar is anchored to the right edge. With width 240 and fraction 0.25 it spans 180
    // to 240.
    val leftX = indicatorWidth * (if (isLtr) 0f else (1f - fraction))
    val rightX = indicatorWidth * (if (isLtr) fraction else 1f)

    // Round caps reach half the stroke past each end, so both ends are inset by half the height.
    // This holds in either direction.
    // With height 4, width 240 and fraction 0.5 in LTR, the line runs 2 to 118 and the caps cover
    // 0 to 120.
    g.drawLine(color, Offset(leftX + barHalfHeight, centerY), Offset(rightX - barHalfHeight, centerY), strokeWidthPx, StrokeCap.Round)
}
