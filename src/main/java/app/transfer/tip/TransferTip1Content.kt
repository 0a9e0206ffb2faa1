/*
 * Destination content that shows ConnectScreen, whose next-page callback navigates to
 * transfer_tip1, removes connect from the stack and logs an analytics event.
 */
package app.transfer.tip

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.connect.ConnectScreen

/**
 * 导航目的地内容：显示 ConnectScreen，其回调进入 transfer_tip1 页面。
 */
class TransferTip1Content(private val navigator: NavHostController) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ConnectScreen(onNextPage = TransferTip1Tracker(navigator))
    }
}
