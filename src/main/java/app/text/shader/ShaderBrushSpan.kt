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
     * Stays null until assigned; while null, only alpha is applied and the paint keeps its
     * existing shader.
     */
    var shader: Size? = null

    override fun updateDrawState(paint: TextPaint?) {
        paint?.let {
            shader?.let { shader ->
                val shaderImpl = shader
                val brush = shaderBrush.createShader(shaderImpl)
                it.shader = brush
            }
            if (!alpha.isNaN()) it.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
