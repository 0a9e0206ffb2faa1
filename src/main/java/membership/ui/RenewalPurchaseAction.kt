/*
 * Renews a membership permission and reports the result to a PurchaseController. On success it
 * records an analytics event and calls onPurchaseSucceeded; on any exception it logs, records a
 * failure event, clears state flag 1 and emits a localized message via messageFlow.
 */
package membership.ui

import app.billing.ChannelTracker
import errors.PurchaseCancelledException
import errors.PurchaseFailedException
import com.ellerix.itransorline.R
import app.context.ApplicationHolder
import app.log.LogUtil
import app.prefs.string
import com.ellerix.membership.api.bean.PermissionBean
import com.umeng.analytics.MobclickAgent

class RenewalPurchaseAction(
    private val permission: PermissionBean,
    private val viewModel: PurchaseController,
) {
    suspend fun execute() {
        try {
            // Unlike the add-on path, no increment is passed here.
            ChannelTracker.membershipRepositoryLazy.value.purchase(permission, null)
            MobclickAgent.onEvent(ApplicationHolder.application, "续费完成-benefit页")
            viewModel.onPurchaseSucceeded()
        } catch (e: Exception) {
            LogUtil.logInfoWithTag("jdoe", "续费失败 e=$e")
            MobclickAgent.onEvent(ApplicationHolder.application, "续费失败-benefit页")
            viewModel.setStateFlag(1, false)
            // Unrecognised exceptions map to a message other than the add-on path's fallback.
            val msgId = when (e) {
                is PurchaseFailedException -> R.string.string2045
                is PurchaseCancelledException -> R.string.string2021
                else -> R.string.string2047
            }
            viewModel.messageFlow.emit(msgId.string())
        }
    }
}
