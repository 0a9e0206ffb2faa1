package app.transfer.nav

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TextActionRestart(
    val changed: Int,
    val modifier: Modifier,
    val text: String,
    val onClick: Function0<Unit>
) {
    /**
     * A text action: the text as a button that runs onClick; changed is not read.
     */
    @Composable
    operator fun invoke() {
        TextActions.textAction(
            modifier,
            text,
            onClick
        )
    }
}

/** The text action that TextActionRestart draws: the text as a button that runs onClick. */
object TextActions {
    @Composable
    fun textAction(modifier: Modifier, text: String, onClick: () -> Unit) {
        TextButton(onClick, modifier) { Text(text) }
    }
}
