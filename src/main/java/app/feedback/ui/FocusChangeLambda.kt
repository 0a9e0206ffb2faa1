/*
 * Focus-event handler: it copies FocusState.isFocused into local state first, then passes the same
 * flag to the optional callback, which is skipped when it is null.
 */
package app.feedback.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Lambda类：处理焦点变化
 */
class FocusChangeLambda(
    private val focused: MutableState<Boolean>,
    private val onFocusChange: ((Boolean) -> Unit)?
) : Function1<FocusState, Unit> {
    
    override fun invoke(result: FocusState) {
        focused.value = result.isFocused
        onFocusChange?.invoke(result.isFocused)
    }
}
