/*
 * Accepts text of at most 1499 characters, because the check is a strict < 1500; longer input is
 * ignored and the old value stays.
 */
package app.feedback.ui

import androidx.compose.runtime.MutableState

/**
 * Lambda类：设置有限制的文本值
 */
class MaxLengthTextSetter(
    private val state: MutableState<String>
) : Function1<String, Unit> {
    
    override fun invoke(text: String) {
        if (text.length < 1500) {
            state.value = text
        }
    }
}
