/*
 * Destination content that shows secondTipScreen, whose next step opens restore and pops back to
 * transfer_tip1 through RestoreNavigation.
 */
package app.transfer.tip

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * 导航目的地内容：显示 secondTipScreen，其回调进入 restore 页面。
 */
class RestoreContent(private val navigator: NavHostController) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        secondTipScreen(onNextPage = RestoreNavigation(navigator))
    }
}
