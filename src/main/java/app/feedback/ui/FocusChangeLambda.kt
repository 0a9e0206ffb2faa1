package app.feedback.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Lambda类：处理焦点变化
 */
class CheckedChangeLambda(
    private val checked: MutableState<Boolean>,
    private val onCheckedChange: ((Boolean) -> Unit)?
) : Function1<FocusState, Unit> {
    
    override fun invoke(result: FocusState) {
        // Local state is set first; a null callback is skipped.
        checked.value = result.isFocused
        onCheckedChange?.invoke(result.isFocused)
    }
}
