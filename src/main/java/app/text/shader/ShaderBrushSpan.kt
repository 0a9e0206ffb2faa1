package app.text.shader

import a1.j_2
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import b1.y0_2
import f2.f_2

class ShaderBrushSpan(
    private val shaderBrush: y0_2,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * Stays null until assigned; while null, only alpha is applied and the paint keeps its
     * existing shader.
     */
    var shader: j_2? = null

    override fun updateDrawState(paint: TextPaint?) {
        paint?.let {
            shader?.let { shader ->
                val shaderImpl = shader.a
                val brush = shaderBrush.b(shaderImpl)
                it.shader = brush
            }
            f_2.a(it, alpha)
        }
    }
}
