/*
 * Destination content that shows RestoreTipContent with a TransferTip2Tracker, so its callback
 * opens transfer_tip2 and records an analytics event.
 */
package app.transfer.tip

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.transfer.tip.RestoreTipScreen.RestoreTipContent

/**
 * 导航目的地内容：显示 RestoreTipContent，其回调进入 transfer_tip2 页面。
 */
class TransferTip2Content(private val navigator: NavHostController) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        RestoreTipContent(TransferTip2Tracker(navigator))
    }
}
