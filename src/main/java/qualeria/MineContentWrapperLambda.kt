package qualeria

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Like MineContentLambda, it draws one menu row: MineItem.
 */
val MineContentWrapperLambda = fun(
    iconRes: Int,
    changed: Int,
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    MineItem(iconRes, modifier, title, onClick)
}
