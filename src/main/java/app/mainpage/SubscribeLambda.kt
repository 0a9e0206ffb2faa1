/*
 * Renews a membership from the mine page. SubscribeLambda wraps subscribe as a suspend function
 * value that can be launched as a block. subscribe first sets status 2, then fetches the
 * permission list and buys the first valid permission that does not renew on its own. On success
 * the status ends at 0. On failure it ends at 4, and a message is emitted on eventChannel.
 */
package app.mainpage

import app.context.appContext
import app.log.LogUtil
import app.prefs.ContextUtils
import app.billing.ChannelTracker
import errors.PurchaseCancelledException
import errors.PurchaseFailedException
import app.pager.PermissionChecks
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.mainpage.MainViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * subscribe as a coroutine block for launch; completion is not used and is passed as null.
 */
class SubscribeLambda(
    private val model: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; all work runs in subscribe.
     */
    override suspend fun invoke(scope: CoroutineScope) = subscribe(model)
}

suspend fun subscribe(model: MainViewModel) {
    model.uiState.update { it.copy(status = 2) }
    val repo = ChannelTracker.accountRepository
    val permissionResponse =
        repo.api.getPermissionList(repo.productId, 0, repo.token())
    // If data is null, first is null and the failure path below runs.
    val permissions = permissionResponse.data
    // first valid permission that is not auto-renewed
    val first = permissions?.firstOrNull {
        // Permissions whose automaticallySubscribe equals 1 are skipped.
        PermissionChecks.isValid(it) && it.automaticallySubscribe.toInt() != 1
    }

    if (first == null) {
        model.uiState.update { it.copy(status = 4, message = null) }
        model.eventChannel.emit(appContext.getString(R.string.error_subscription_failed))
        return
    }
    try {
        // Any exception thrown here, including a cancelled purchase, goes to the catch below.
        ChannelTracker.membershipRepositoryLazy.value.purchase(first, null)
        MobclickAgent.onEvent(
            appContext,
            "续费成功-我的页"
        )
        model.uiState.update { it.copy(status = 0) }
    } catch (e: Exception) {
        LogUtil.logInfoWithTag("subscribe", "续费失败 e=$e")
        MobclickAgent.onEvent(
            appContext,
            "续费失败-我的页"
        )
        model.uiState.update { it.copy(status = 4, message = null) }
        // Failed and cancelled purchases get their own messages; any other exception gets the
        // generic subscription error.
        model.eventChannel.emit(
            when (e) {
                is PurchaseFailedException -> ContextUtils.getAppString(R.string.pay_failure)
                is PurchaseCancelledException -> ContextUtils.getAppString(R.string.pay_cancel)

                else -> ContextUtils.getAppString(R.string.error_subscription_failed)
            }
        )
    }
}
