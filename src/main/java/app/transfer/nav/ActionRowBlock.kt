package app.transfer.nav

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class TextActionRestart(
    val changed: Int,
    val modifier: Modifier,
    val text: String,
    val onClick: Function0<Unit>
) : Function2<Composer, Int, Unit> {
    /**
     * The stored changed value is forwarded with its lowest bit set; changedFlags is not passed
     * on.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        TextActions.textAction(
            changed or 1,
            composer,
            modifier,
            text,
            onClick
        )
    }
}
