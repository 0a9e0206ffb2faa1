/*
 * Shows the backup page in a full-screen MyWebView and turns the system back button into WebView
 * history navigation. When history runs out, WebViewContent moves pageState forward over several
 * recompositions, ending with the host activity's own back press, after which back is no longer
 * intercepted. BackupScreen lays a failure dialog, driven by a remembered flag, over the web
 * content.
 */
package app.backup

import androidx.compose.foundation.layout.fillMaxSize
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams
import app.dialog.rememberMutableBoolean
import app.log.LogUtil
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.backup.MyWebView

/**
 * 备份页面，web view实现
 */
object WebViewScreen {


    /**
     * 备份页面
     */
    @Composable
    fun BackupScreen(onNextPage: (token: String, account: String) -> Unit) {
        WebViewContent(Modifier.fillMaxSize(), onNextPage)
        // The dialog is hidden on first composition, until the flag is set; OK or dismiss clears
        // the flag.
        val isShowBackupDialog = rememberMutableBoolean(false)
        if (isShowBackupDialog.value) {
            //备份失败
            ConfirmDialog(
                title = stringResource(id = R.string.Backup_failed),
                positiveBtn = DialogButtonParams(
                    text = stringResource(id = R.string.OK),
                    onClick = {
                        isShowBackupDialog.value = false
                    }
                ),
                onDismissRequest = {
                    isShowBackupDialog.value = false
                }
            )

        }
    }

    /**
     * The host context must be a ComponentActivity, because state 2 casts LocalContext to one.
     */
    @Composable
    fun WebViewContent(
        modifier: Modifier,
        onNextPage: (token: String, account: String) -> Unit
    ) {

        // pageState only moves forward: 0 intercepts back, 1 means history is used up, 2 passes
        // back to the activity, 3 is finished.
        val pageState = remember { mutableStateOf(0) }
        // Null until the AndroidView factory runs, so onBack checks it before use.
        val webView = remember { mutableStateOf<MyWebView?>(null) }

        // By this pass the state-1 composition has applied BackHandler with enabled false, so this
        // back press reaches the activity rather than onBack; setting 3 keeps it from repeating.
        if (pageState.value == 2) {
            LogUtil.logInfo("---back ---")
            (LocalContext.current as ComponentActivity).onBackPressed()
            pageState.value = 3
        }

        val canBack = pageState.value == 0

        // The scope is cancelled when this composable leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        // Keys are the state holders, not their values, so the lambda is built once and reads
        // current values when back is pressed.
        val onBack: () -> Unit = remember(webView, pageState) {
            {
                LogUtil.logInfo("back capture")
                val current = webView.value
                if (current != null && current.webView.canGoBack()) {
                    webView.value?.webView?.goBack()
                } else {
                    val view = webView.value
                    if (view != null && Build.VERSION.SDK_INT < 28) {
                        view.removeView(view.webView)
                    }

                    pageState.value = 1
                }
            }
        }

        BackHandler(enabled = canBack, onBack = onBack)
        // The factory runs once per view, and update is empty, so later recompositions leave the
        // view alone.
        AndroidView(modifier = modifier, factory = { context ->
            MyWebView(context, coroutineScope, onNextPage).also {
                webView.value = it
            }
        }, update = {
        })
        // Moving from 1 to 2 here triggers one more recomposition, in which the back press is sent
        // to the activity.
        if (pageState.value == 1) {
            pageState.value = 2
        }
    }
}

/** The failure notice: a title and its OK button. */
@Composable
private fun ConfirmDialog(title: String, positiveBtn: DialogButtonParams, onDismissRequest: () -> Unit) =
    ConfirmDialog(title = title, positiveButton = positiveBtn, onDismissRequest = onDismissRequest)
