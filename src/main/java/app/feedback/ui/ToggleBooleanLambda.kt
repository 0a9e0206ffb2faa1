/*
 * Flips the given boolean state each time it is called, for example true becomes false.
 */
package app.feedback.ui

import androidx.compose.runtime.MutableState

/**
 * 切换布尔值Lambda类
 */
class ToggleBooleanLambda(
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        state.value = !state.value
    }
}
