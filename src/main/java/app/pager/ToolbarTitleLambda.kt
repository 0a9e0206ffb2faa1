/*
 * Holds Toolbar arguments so the call can be passed around and invoked later as a composable
 * block.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ToolbarTitleLambda(
    val iconRes: Int,
    val modifier: Modifier,
    val title: String,
    val onClick: () -> Unit,
) {

    @Composable
    fun invoke() {
        Toolbar(iconRes, modifier, title, onClick)
    }
}
