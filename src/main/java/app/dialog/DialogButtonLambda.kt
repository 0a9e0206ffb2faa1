/*
 * Turns a DialogButtonParams into a row-scoped button body that shows its text at 16 sp.
 */
package app.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal fun dialogButtonLambda(params: DialogButtonParams): @Composable RowScope.() -> Unit = {
    Text(
        text = params.text,
        fontSize = 16.sp
    )
}
