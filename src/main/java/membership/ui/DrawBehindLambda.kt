package membership.ui

import androidx.compose.ui.platform.r2_2
import d1.g_2
import d1.k_2
import d1.f_2

/**
 * offsetX and offsetY are truncated to Int, both for the image position and for its size.
 */
class DrawBehindLambda(
    val visible: Boolean,
    val radius: Float,
    val strokeWidth: Float,
    val brush: b1.i0_2,
    val offsetX: Float,
    val offsetY: Float
) : (g_2) -> Unit {
    override fun invoke(drawBehind: g_2) {
        // When hidden, both the background outline and the corner image are skipped.
        if (!visible) return
        val solidBg = b1.d0_2.c(0xFFF67358)
        val cornerRadius = r2_2.a(radius, radius)
        val stroke = k_2(strokeWidth, 0f, 0, 0, 30)
        // Drawn first, so the image drawn after it paints on top.
        drawBehind.N(
            solidBg,
            a1.d_2.c,
            f_2.a(drawBehind.c(), a1.d_2.c),
            cornerRadius,
            stroke,
            1f,
            null,
            3
        )
        // Image drawn into the bottom-end corner of the area
        f_2.d(
            drawBehind,
            brush,
            0L,
            0L,
            d5.c_2.b(
                (a1.j_2.d(drawBehind.c()) - offsetX).toInt(),
                (a1.j_2.b(drawBehind.c()) - offsetY).toInt()
            ),
            j2.k_2.b(offsetX.toInt(), offsetY.toInt()),
            0f,
            null,
            0,
            998
        )
    }
}
