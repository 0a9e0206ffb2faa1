/*
 * Renders the home tab's action buttons full screen, reading the membership and login flags from
 * the shared UI state.
 */
package app.mainpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import app.ui.buttons.HomeActionButtons

@Composable
fun HomeTabContent(
    clickHandler: (Int) -> Unit,
    uiState: State<MineUiState>
) {
    val modifier = Modifier.fillMaxSize()
    val membership = uiState.value.isVip
    val hasLogin = uiState.value.hasLogin
    // Keyed on clickHandler, so the HomeTabActionHandler wrapper is rebuilt only when the callback
    // changes.
    val onClick = remember(clickHandler) { HomeTabActionHandler(clickHandler) }
    HomeActionButtons(
        modifier = modifier,
        onAction = onClick,
        isVip = membership,
        hasLogin = hasLogin

    )
}
