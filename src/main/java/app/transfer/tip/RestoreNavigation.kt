package app.transfer.tip

import androidx.navigation.NavController

/**
 * 数据恢复操作导航器。
 * 导航到 restore 页面，并弹出至 transfer_tip1 页面。
 */
class RestoreNavigation(private val navigator: NavController) : () -> Unit {

    override fun invoke() {
        // When transfer_tip1 is on the stack, back from restore lands there.
        navigator.navigate("restore", NavigateToTransferTip1)
    }
}
