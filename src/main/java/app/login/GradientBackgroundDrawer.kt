/*
 * Draws two radial gradients along the top edge of whatever it is attached to, one centred 20 dp
 * in from the left corner and one 20 dp in from the right corner. Each fades between its two color
 * stops over a 200 dp radius. Because it is used as a drawBehind lambda, it runs on every draw
 * pass and reads the current drawing size.
 */
package app.login

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

object GradientBackgroundDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // 绘制渐变背景
        drawScope.apply {
            // =======左侧=======
            // 尺寸
            val gradientWidth = 240.dp
            val gradientHeight = 200.dp
            // 散射
            val radius = 200.dp.toPx()
            // 渐变中心点+偏移
            val offsetX = 20.dp.toPx()
            // The centre sits on the top edge (y = 0), so only the lower half of the circle falls
            // inside the drawn area.
            val left = Offset(x = offsetX, y = 0f)
            val leftGradient = Brush.radialGradient(
                colorStops = arrayOf(
                    0f to Color(0x36E167FF),
                    1f to Color(0x01E167FF),
                ),
                // 渐变中心
                center = left,
                // 散射效果
                radius = radius
            )

            // The left gradient is clipped to a fixed 240×200 dp rectangle from the top-left
            // corner. It does not scale with the screen width.
            drawRect(
                brush = leftGradient,
                topLeft = Offset.Zero,
                size = Size(
                    gradientWidth.toPx(),
                    gradientHeight.toPx(),
                ),
            )

            // =======右侧=======
            val center = Offset(this.size.width - offsetX, 0f)

            // The right centre mirrors the left one. For example, on a 1080 px wide area at 3x
            // density, the centre is at 1080 − 60 = 1020 px.
            val rightGradient = Brush.radialGradient(
                colorStops = arrayOf(
                    0f to Color(0x3635CEFF),
                    1f to Color(0x0135CEFF),
                ),
                // 渐变中心
                center = center,
                // 散射效果
                radius = radius
            )
            // With no size given, the rectangle covers the whole drawing area, so this gradient is
            // painted over the left one everywhere.
            drawRect(
                brush = rightGradient,
                topLeft = Offset.Zero,
            )

        }

    }

}
