package membership.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class CountDecrementLambda(val countState: MutableState<Int>) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        // Shrink the size step by step while the text needs more than one line
        if (countState.value > 16 && it.lineCount > 1) {
            // Lowers the size by one per call and stops once it reaches 16.
            countState.value = countState.value - 1

        }
    }
}
