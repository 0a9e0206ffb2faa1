/*
 * Wraps FeedbackComposables.bodyContent in a Surface with a semi-transparent dark color and
 * corners rounded at 10 percent. Its white content color is picked up by both the icon and the
 * text inside, since neither sets its own color.
 */
package app.feedback.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * 提示框背景Lambda类
 */
class ProgressBoxLambda private constructor() {
    companion object {
        val instance: @Composable () -> Unit = {
            Surface(
                shape = RoundedCornerShape(10),
                color = Color(0xA6333333),
                contentColor = Color.White,
                content = FeedbackComposables.bodyContent
            )
        }
    }
}
