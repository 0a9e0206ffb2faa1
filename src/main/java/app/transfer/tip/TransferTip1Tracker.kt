/*
 * Callback that navigates to transfer_tip1, popping up to and including connect, then records a
 * MobclickAgent event against the application context.
 */
package app.transfer.tip

import androidx.navigation.NavController
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

/**
 * 第一步提示页面追踪器。
 * 导航到 transfer_tip1 页面（弹出至 connect，含 connect）并记录友盟统计事件。
 */
class TransferTip1Tracker(private val navigator: NavController) : () -> Unit {

    override fun invoke() {
        navigator.navigate("transfer_tip1", NavigateToConnect)
        // The event is logged after navigate, so it is sent only if navigate returns without
        // throwing.
        MobclickAgent.onEvent(ApplicationHolder.application, "访问turn off find my phone页面")
    }
}
