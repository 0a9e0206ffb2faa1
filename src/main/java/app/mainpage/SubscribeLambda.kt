package app.mainpage

import app.context.ApplicationHolder
import app.log.LogUtil
import app.prefs.ContextUtils
import app.billing.ChannelTracker
import app.billing.repo.PurchaseCancelledException
import app.billing.repo.PurchaseFailedException
import app.permission.PermissionChecks
import com.ellerix.itransorline.ui.moudle.mainpage.MainViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.update

suspend fun subscribe(model: MainViewModel) {
    // Status 2 marks the request in progress. Both outcomes below replace it with 0 or 4.
    model.uiState.update { it.copy(status = 2) }
    val repo = ChannelTracker.getTracker()
    val probablePermission =
        repo.service.getPermissionList(repo.appId, 0, repo.apiClient.token)
    val permissions = probablePermission.data
    // first valid permission that is not auto-renewed
    val first = permissions?.firstOrNull {
        PermissionChecks.isValid(it) && it.automaticallySubscribe.toInt() != 1
    }

    if (first == null) {
        model.uiState.update { it.copy(status = 4, message = null) }
        model.eventChannel.emit(ApplicationHolder.application.getString(R.string.error_subscription_failed))
        return
    }
    try {
        ChannelTracker.configuredTracker.purchase(first, null)
        MobclickAgent.onEvent(
            ApplicationHolder.application,
            "续费成功-我的页"
        )
        // Status 0 is set only after purchase returns without throwing.
        model.uiState.update { it.copy(status = 0) }
    } catch (e: Exception) {
        LogUtil.logInfoWithTag("subscribe", "续费失败 e=$e")
        MobclickAgent.onEvent(
            ApplicationHolder.application,
            "续费失败-我的页"
        )
        model.uiState.update { it.copy(status = 4, message = null) }
        // The exception type picks the message. Any other exception gets the generic subscription
        // error.
        model.eventChannel.emit(
            when (e) {
                is PurchaseFailedException -> ContextUtils.getAppString(R.string.pay_failure)
                is PurchaseCancelledException -> ContextUtils.getAppString(R.string.pay_cancel)
                else -> ContextUtils.getAppString(R.string.error_subscription_failed)
            }
        )
    }
}
