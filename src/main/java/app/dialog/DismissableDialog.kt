/*
 * Shows a dialog whose only content is the spinning icon; dismissable turns back-press and
 * outside-tap dismissal on or off together.
 */
package app.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable fun showDialog(dismissable: Boolean = true, onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = dismissable, dismissOnClickOutside = dismissable),
        content = DialogIconSingletons.iconLambda
    )
}
