/*
 * Callback that navigates to transfer_tip2 with default options, which leaves earlier screens on
 * the back stack, then records a MobclickAgent event.
 */
package app.transfer.tip

import androidx.navigation.NavController
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

/**
 * 第二步提示页面追踪器。
 * 导航到 transfer_tip2 页面并记录友盟统计事件。
 */
class TransferTip2Tracker(private val navigator: NavController) : () -> Unit {

    override fun invoke() {
        navigator.navigate("transfer_tip2")
        MobclickAgent.onEvent(ApplicationHolder.application, "访问传输前提示页")
    }
}
