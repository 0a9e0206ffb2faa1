/*
 * Draws a horizontal dashed line whose canvas height equals strokeWidth in dp. The canvas reuses
 * that height as the stroke thickness, so the line runs the full width through the vertical
 * centre.
 */
package app.pager

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/** Callers write `DashedLineDraw.drawDashedLine(...)`. */
object DashedLineDraw {

/**
 * 绘制虚线
 * @param modifier 修饰符
 * @param strokeWidth 线条宽度
 * @param color 线条颜色
 * @param pathEffect 虚线路径效果
 */
@Composable
fun drawDashedLine(
    modifier: Modifier,
    strokeWidth: Float = 1f,
    color: Color = ColorTokens.inverseOnSurface,
    pathEffect: PathEffect? = PathEffect.dashPathEffect(
        floatArrayOf(10.0f, 10.0f, 5.0f, 5.0f),
        0f
    )
) {
    // strokeWidth is read as dp, so the default 1f gives a canvas 1.dp tall.
    Canvas(
        modifier = modifier.height(strokeWidth.dp)
    ) {
        val start = Offset(0f, this.size.height / 2)
        val end = Offset(this.size.width, this.size.height / 2)
        // The default pattern alternates 10px on, 10px off, 5px on and 5px off, and round caps
        // lengthen each dash by half the stroke height.
        drawLine(
            color = color,
            start = start,
            end = end,
            strokeWidth = this.size.height,
            cap = StrokeCap.Round,
            pathEffect = pathEffect
        )
    }
}
}
