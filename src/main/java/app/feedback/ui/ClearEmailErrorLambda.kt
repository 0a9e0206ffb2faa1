package app.feedback.ui

import androidx.compose.runtime.MutableState

/**
 * Lambda类：获得焦点时清除错误标记1
 */
class ResetSelectionLambda(
    private val flags: MutableState<Int>
) : Function1<Boolean, Unit> {
    
    override fun invoke(focused: Boolean) {
        // Only clears flag 1; flag 2 and focus loss leave it.
        if (focused && flags.value == 1) {
            flags.value = 0
        }
    }
}
