/*
 * Decides from UsbTransferHub's current connect state whether the caller may go on or must first
 * see a connection tip. State 32 reports true at once and shows no dialog. Any other state builds
 * a one-button ConfirmDialog whose title and button depend on whether the state is 18. The button
 * and dismissal both report false to onResult. Only when the state is neither 32 nor 18 does the
 * button also set UsbTransferHub.mode to 2 and start a connect using the application context.
 */
package app.transfer.tip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.context.ApplicationHolder
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams
import app.dialog.rememberMutableBoolean
import app.log.ConnectLog
import app.transfer.tip.ResUtils as ResourceResolver
import com.ellerix.itransorline.R
import com.ellerix.itransorline.usecase.UsbTransferHub

/**
 * 连接检查 Dialog。
 * 检查当前连接状态并决定显示哪种提示。
 */
@Composable
fun showConnectCheck(onResult: (Boolean) -> Unit) {
    // For example, 32 returns true with no dialog, 18 shows the instruction title with an OK
    // button, and any other value, such as 0, shows the tip title with the tutorials button that
    // also reconnects.
    val currentConnectState = UsbTransferHub.connectState.value
    // 状态为 32 时直接回调成功，不显示提示
    if (currentConnectState == 32) {
        onResult(true)
        return
    }
    val mutableState = rememberMutableBoolean(true)
    ConnectLog.log("connect check: current connect state = $currentConnectState")

    val title: String
    val confirmButton: DialogButtonParams

    when {
        currentConnectState != 18 -> {
            title = ResourceResolver.getString(R.string.connect_tip_title_1)
            val actionText = ResourceResolver.getString(R.string.more_tutorials2)
            // Keyed on onResult, so the same lambda is kept across recompositions until the caller
            // passes a new callback.
            val onClick: () -> Unit = remember(onResult) {
                {
                    onResult(false)
                    val context = ApplicationHolder.application
                    // The mode is set before connect() so that the connect call runs in mode 2;
                    // the caller has already been told false, even though a connect is now under
                    // way.
                    UsbTransferHub.mode = 2
                    UsbTransferHub.connect(context)
                }
            }
            confirmButton = DialogButtonParams(text = actionText, onClick = onClick)
        }
        else -> {
            title = ResourceResolver.getString(R.string.connect_instruction)
            val actionText = ResourceResolver.getString(R.string.general_ok)
            val onClick: () -> Unit = remember(onResult) {
                {
                    onResult(false)
                }
            }
            confirmButton = DialogButtonParams(text = actionText, onClick = onClick)
        }
    }

    if (mutableState.value) {
        val message = ResourceResolver.getString(R.string.backup_tip)
        // Dismissing outside the button gives the same false result as pressing it.
        val onDismiss: () -> Unit = remember(onResult) {
            {
                onResult(false)
            }
        }
        ConfirmDialog(message, title, confirmButton, onDismiss)
    }
}

/** The check's dialog: message, title and its one button. */
@Composable
private fun ConfirmDialog(message: String, title: String, confirmButton: DialogButtonParams, onDismiss: () -> Unit) =
    ConfirmDialog(title = title, content = message, positiveButton = confirmButton, onDismissRequest = onDismiss)
