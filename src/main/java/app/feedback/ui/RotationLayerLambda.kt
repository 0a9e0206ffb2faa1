/*
 * Graphics layer block that copies the animated angle into rotationZ, reading the State when the
 * layer is drawn rather than during composition.
 */
package app.feedback.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class RotationLayerLambda(
    private val rotation: State<Float>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.rotationZ = rotation.value
    }
}
