/*
 * Stores every value it receives, with no length limit, unlike MaxLengthTextSetter.
 */
package app.feedback.ui

import androidx.compose.runtime.MutableState

/**
 * Lambda类：设置文本状态
 */
class StringStateSetter(
    private val state: MutableState<String>
) : Function1<String, Unit> {
    
    override fun invoke(text: String) {
        state.value = text
    }
}
