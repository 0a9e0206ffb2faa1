/*
 * Draws, when visible, a stroked rounded-rectangle border over the whole draw area and then a
 * bitmap in its bottom-right corner. Every value is fixed by the constructor.
 */
package membership.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class DrawBehindLambda(
    val visible: Boolean,
    val radius: Float,
    val strokeWidth: Float,
    val brush: ImageBitmap,
    val offsetX: Float,
    val offsetY: Float
) : (DrawScope) -> Unit {
    /**
     * offsetX and offsetY serve as both the image size and its inset from the far edges, so the
     * image sits flush with the corner: in a 200×100 area with 40 and 30 it is drawn at (160, 70),
     * sized 40×30.
     */
    override fun invoke(drawBehind: DrawScope) {
        if (!visible) return
        val solidBg = Color(0xFFF67358)
        val cornerRadius = CornerRadius(radius, radius)
        val stroke = Stroke(strokeWidth)
        // The Stroke style makes this an outline of strokeWidth rather than a fill.
        drawBehind.drawRoundRect(
            solidBg,
            Offset.Zero,
            drawBehind.size,
            cornerRadius,
            stroke,
            1f,
            null,
        )

        // Image drawn into the bottom-end corner of the area
        drawBehind.drawImage(
            brush,
            dstOffset = IntOffset(
                (drawBehind.size.width - offsetX).toInt(),
                (drawBehind.size.height - offsetY).toInt()
            ),
            dstSize = IntSize(offsetX.toInt(), offsetY.toInt())
        )

    }
}
