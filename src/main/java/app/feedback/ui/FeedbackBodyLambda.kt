/*
 * Builds the "sending" indicator: a row holding a spinning loading icon and a text label. The
 * angle comes from an infinite transition and is handed to RotationLayerLambda, which reads it
 * inside the graphics layer block rather than during composition. ProgressBoxLambda shows this
 * content on a dark rounded Surface through FeedbackComposables.bodyContent.
 */
package app.feedback.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R

/**
 * 提示内容Lambda类
 */
class FeedbackBodyLambda private constructor() {
    companion object {
        /**
         * A single shared composable lambda; the private constructor leaves this instance as the
         * only way in.
         */
        val instance: @Composable () -> Unit = {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 图标每秒匀速旋转一圈
                val rotation = rememberInfiniteTransition().animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing))
                )
                // remember(rotation) keeps one layer block per State object, so recomposition does
                // not hand the modifier a new lambda.
                Icon(
                    painter = painterResource(R.drawable.ic_loading),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).graphicsLayer(remember(rotation) { RotationLayerLambda(rotation) })
                )
                // No color is given, so the text takes the content color of the enclosing Surface,
                // which is white in ProgressBoxLambda.
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = stringResource(R.string.sending),

                    fontSize = 14.sp
                )
            }
        }
    }
}
