/*
 * Buys an add-on service for a membership permission and reports the outcome to a
 * PurchaseController. On success it records two analytics events, clears state flag 2 and calls
 * onPurchaseSucceeded. On any exception it logs, clears flags 1 and 2, records a failure or cancel
 * event and emits a localized message through messageFlow.
 */
package membership.ui

import app.billing.ChannelTracker
import errors.PurchaseCancelledException
import errors.PurchaseFailedException
import com.ellerix.itransorline.R
import app.context.ApplicationHolder
import app.log.LogUtil
import app.prefs.string
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import com.umeng.analytics.MobclickAgent

class IncrementPurchaseAction(
    private val permission: PermissionBean,
    private val increment: IncrementServiceBean,
    private val viewModel: PurchaseController,
) {
    suspend fun execute() {
        try {
            // Passing the increment makes this an add-on purchase, where the renewal path passes
            // null.
            ChannelTracker.membershipRepositoryLazy.value.purchase(permission, increment)
            MobclickAgent.onEvent(ApplicationHolder.application, "购买成功-设备数")
            MobclickAgent.onEvent(ApplicationHolder.application, "购买完成-add more-权益页")
            viewModel.setStateFlag(2, false)
            viewModel.onPurchaseSucceeded()
        } catch (e: Exception) {
            LogUtil.logInfoWithTag("jdoe", "购买增值服务失败 e=$e")
            viewModel.setStateFlag(1, false)
            viewModel.setStateFlag(2, false)
            // Cancellation gets its own event and message, while known failures and any other
            // exception share the failure event but get different messages.
            val msgId = when (e) {
                is PurchaseFailedException -> {
                    MobclickAgent.onEvent(ApplicationHolder.application, "购买失败-add more-权益页")
                    R.string.string2045
                }
                is PurchaseCancelledException -> {
                    MobclickAgent.onEvent(ApplicationHolder.application, "购买取消-addmore-权益页")
                    R.string.string2021
                }
                else -> {
                    MobclickAgent.onEvent(ApplicationHolder.application, "购买失败-add more-权益页")
                    R.string.string2046
                }
            }
            viewModel.messageFlow.emit(msgId.string())
        }
    }
}
