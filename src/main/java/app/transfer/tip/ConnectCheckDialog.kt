package app.transfer.tip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.context.ApplicationHolder
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams
import app.dialog.rememberMutableBoolean
import app.debug.LogTags
import app.prefs.ContextUtils
import com.ellerix.itransorline.R
import com.ellerix.itransorline.usecase.UsbTransferHub

/**
 * 连接检查 Dialog。
 * 检查当前连接状态并决定显示哪种提示。
 */
@Composable
fun showConnectCheck(onResult: (Boolean) -> Unit) {
    // Read once per composition. The 32 case returns before any remember call and calls
    // onResult(true) on every such composition.
    val currentConnectState = UsbTransferHub.connectState.value
    // 状态为 32 时直接回调成功，不显示提示
    if (currentConnectState == 32) {
        onResult(true)
        return
    }
    val mutableState = rememberMutableBoolean(true)
    LogTags.log("connect check: current connect state = $currentConnectState")

    val title: String
    val confirmButton: DialogButtonParams

    when {
        currentConnectState != 18 -> {
            title = ContextUtils.getAppString(R.string.hint_no_response)
            val actionText = ContextUtils.getAppString(R.string.tip_connect_reconnect)
            // Keyed on onResult, so the click lambda is rebuilt only when the callback changes.
            val onClick: () -> Unit = remember(onResult) {
                {
                    // The caller hears false before mode is set to 2 and the connect starts.
                    onResult(false)
                    val context = ApplicationHolder.application
                    UsbTransferHub.mode = 2
                    UsbTransferHub.connect(context)
                }
            }
            confirmButton = DialogButtonParams(text = actionText, onClick = onClick)
        }
        else -> {
            title = ContextUtils.getAppString(R.string.hint_connect_device_detached)
            val actionText = ContextUtils.getAppString(R.string.ok)
            val onClick: () -> Unit = remember(onResult) {
                {
                    onResult(false)
                }
            }
            confirmButton = DialogButtonParams(text = actionText, onClick = onClick)
        }
    }

    if (mutableState.value) {
        val message = ContextUtils.getAppString(R.string.hint_connect_reconnect)
        // Dismissing also reports false, as both buttons do.
        val onDismiss: () -> Unit = remember(onResult) {
            {
                onResult(false)
            }
        }
        ConfirmDialog(content = message, title = title, positiveButton = confirmButton, onDismissRequest = onDismiss)
    }
}
