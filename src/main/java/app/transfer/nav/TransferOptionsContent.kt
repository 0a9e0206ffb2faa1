package app.transfer.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public class TransferOptionsContent(
    private val changed: Int,
    private val modifier: Modifier,
    private val onPlatformSelected: (Int) -> Unit
) {
    /**
     * changed is not read.
     */
    @Composable
    public operator fun invoke() {
        // Restarts TransferOptions with the captured arguments.
        TransferOptions(onPlatformSelected, modifier)
    }
}
