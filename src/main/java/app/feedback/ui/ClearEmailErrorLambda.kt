/*
 * Focus listener that resets error code 1, which SubmitFeedbackLambda sets for an empty or invalid
 * email, back to 0.
 */
package app.feedback.ui

import androidx.compose.runtime.MutableState

/**
 * Lambda类：获得焦点时清除错误标记1
 */
class ClearEmailErrorLambda(
    private val errorState: MutableState<Int>
) : Function1<Boolean, Unit> {
    
    override fun invoke(focused: Boolean) {
        if (focused && errorState.value == 1) {
            errorState.value = 0
        }
    }
}
