/*
 * Renders the mine tab's content full screen from the current UI state and routes its clicks
 * through a MineTabActionHandler.
 */
package app.mainpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import qualeria.MineContent

@Composable
fun MineTabContent(
    onActionClick: (Int) -> Unit,
    uiState: State<MineUiState>
) {
    val modifier = Modifier.fillMaxSize()
    val value = uiState.value
    // Remembered per onActionClick, so recomposition reuses the same wrapper.
    val clickHandler = remember(onActionClick) { MineTabActionHandler(onActionClick) }
    MineContent(
        modifier = modifier,
        mineUiState = value,
        onAction = clickHandler

    )
}
