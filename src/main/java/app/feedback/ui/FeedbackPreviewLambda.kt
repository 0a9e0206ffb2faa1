/*
 * Renders FeedbackScreen with an empty back handler, so the screen can be previewed without any
 * navigation wiring.
 */
package app.feedback.ui

import androidx.compose.runtime.Composable

/**
 * 反馈页面预览Lambda类
 */
class FeedbackPreviewLambda private constructor() {
    companion object {
        val instance: @Composable () -> Unit = {
            FeedbackScreen(
                onBack = NoOpLambda.instance
            )
        }
    }
}
