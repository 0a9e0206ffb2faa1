package app.mainpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import qualeria.MineContent

@Composable
fun MineTabContent(
    onActionClick: (Int) -> Unit,
    uiState: State<MineUiState>
) {
    val modifier = a0.a2_2.d(Modifier)
    val value = uiState.value
    // Keyed on onActionClick, so recomposition reuses the same handler instance.
    val clickHandler = remember(onActionClick) { TabSelectionHandler(onActionClick) }
    MineContent(
        modifier = modifier,
        uiState = value,
        clickHandler = clickHandler
    )
}
