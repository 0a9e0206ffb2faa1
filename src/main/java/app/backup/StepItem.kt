/*
 * Shows one guide step through ComposeComponents.bulletList, with the marker "3. " for index 3 and
 * 24dp horizontal padding.
 */
package app.backup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pager.ComposeComponents

/** One numbered step of a guide page. */
@Composable
fun StepItem(index: Int, text: String) {
    ComposeComponents.bulletList("$index. ", text, Modifier.padding(horizontal = 24.dp))
}
