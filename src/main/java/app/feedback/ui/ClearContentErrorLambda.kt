/*
 * Resets the error code to 0 when a field gains focus, but only when the code is 2, the content
 * error; other codes stay as they are.
 */
package app.feedback.ui

import androidx.compose.runtime.MutableState

class ClearContentErrorLambda(
    private val errorState: MutableState<Int>
) : Function1<Boolean, Unit> {
    
    override fun invoke(focused: Boolean) {
        if (focused && errorState.value == 2) {
            errorState.value = 0
        }
    }
}
