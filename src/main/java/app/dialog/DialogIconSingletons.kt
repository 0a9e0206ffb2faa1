/*
 * Provides one shared dialog content lambda that draws a spinning 42 dp image. The lambda
 * delegates to a private object whose invoke creates an infinite transition and feeds its animated
 * angle into the image's graphics layer.
 */
package app.dialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ellerix.itransorline.R

internal object DialogIconSingletons {
    val iconLambda: @Composable () -> Unit = @Composable {
        DialogIconContent()
    }

    private object DialogIconContent {
        @Composable
        operator fun invoke() {
            val infiniteTransition = rememberInfiniteTransition()
            // The angle runs linearly from 0 to 360 degrees over 1000 ms, then jumps back to 0, so
            // the image makes one full turn per second without reversing.
            val angle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
            // Rotation is set in the graphics layer, so only drawing changes while the 42 dp
            // layout box stays fixed.
            Image(
                painter = painterResource(R.drawable.magic),
                contentDescription = null,
                modifier = Modifier.size(42.dp).graphicsLayer { rotationZ = angle }
            )
        }
    }
}
