package qualeria

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * One row of the Mine menu; a tap anywhere on the row calls onClick.
 */
@Composable
fun MineItem(iconRes: Int, modifier: Modifier, title: String, onClick: () -> Unit) {
    ConstraintLayout(modifier = modifier.clickable(onClick = onClick)) {
        MineSectionLambda(this, onClick, iconRes, 0, title)()
    }
}
