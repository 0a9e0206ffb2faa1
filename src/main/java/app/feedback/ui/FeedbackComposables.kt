package app.feedback.ui

import androidx.compose.runtime.Composable

/**
 * 反馈页面Composable函数集合
 */
object FeedbackComposables {
    
    /**
     * 提示内容：旋转图标和文字
     */
    val bodyContent: @Composable () -> Unit = FeedbackBodyLambda.instance
    
    /**
     * 圆角半透明背景包裹的提示内容
     */
    val progressBoxContent: @Composable () -> Unit = ProgressBoxLambda.instance
}
