/*
 * A text span that paints characters with a Compose shader brush and an optional alpha.
 */
package app.text.shader

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

class ShaderBrushSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * Until this is set, no shader is applied and only the alpha changes.
     */
    var size: Size? = null

    override fun updateDrawState(paint: TextPaint?) {
        paint?.let {
            size?.let { size ->
                it.shader = shaderBrush.createShader(size)
            }
            // A NaN alpha leaves the paint alpha as it is. Otherwise, for example, 0.5f gives 128
            // and 1.7f is clamped to 255.
            if (!alpha.isNaN()) it.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
