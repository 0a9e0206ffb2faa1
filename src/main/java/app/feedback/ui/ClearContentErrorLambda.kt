package app.feedback.ui

import androidx.compose.runtime.MutableState

class ClearSecondSelectionLambda(
    private val focusState: MutableState<Int>
) : Function1<Boolean, Unit> {
    
    override fun invoke(focused: Boolean) {
        // Focus gain clears only flag 2; flag 1 and focus loss leave it.
        if (focused && focusState.value == 2) {
            focusState.value = 0
        }
    }
}
