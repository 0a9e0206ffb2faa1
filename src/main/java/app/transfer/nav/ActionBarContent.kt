package app.transfer.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

public class ActionBarContent(
    private val iconRes: Int,
    private val textRes: Int,
    private val changed: Int,
    private val modifier: Modifier,
    private val label: String,
    private val onClick: () -> Unit
) {
    /**
     * One transfer-direction row: the text from textRes with the icon; changed and label are not
     * read.
     */
    @Composable
    public operator fun invoke() {
        ActionRowBlock(stringResource(textRes), iconRes, 1, modifier, onClick)
    }
}
