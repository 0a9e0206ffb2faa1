/*
 * Places one order for a SKU through the membership repository and reports the result through the
 * view model. events2 receives 0 on success, 2 on cancellation and 1 on any other exception. On
 * failure, events also receives a localized message. Flag 1 is cleared on both paths.
 */
package membership.ui

import app.billing.ChannelTracker
import errors.PurchaseCancelledException
import errors.PurchaseFailedException
import com.ellerix.itransorline.R
import app.log.LogUtil
import app.prefs.ContextUtils
import com.ellerix.membership.api.bean.SKUBean

class PurchaseCoroutine(
    private val sku: SKUBean,
    private val viewModel: SkuViewModel ) {
   suspend fun run() {
        try {
            val repository = ChannelTracker.membershipRepositoryLazy.value
            // 取第一个购买项下单
            val buy = checkNotNull(sku.buyList.getOrNull(0))
            repository.buySKU(buy.skuID, null, null, 0, 0L, buy.buyUrl, null, null)
            // The success code is emitted before flag 1 is cleared.
            viewModel.events2.emit(0)
            viewModel.setFlag(1, false)
        } catch (e: Exception) {
            LogUtil.logInfoWithTag("jdoe", "订阅失败 e=$e")
            viewModel.setFlag(1, false)
            // A failed purchase maps to load_fail, a cancellation to purchase_cancel and anything
            // else to purchase_fail.
            val strId = when (e) {
                is PurchaseFailedException -> {
                    viewModel.events2.emit(1)
                    R.string.load_fail
                }

                is PurchaseCancelledException -> {
                    viewModel.events2.emit(2)
                    R.string.purchase_cancel
                }

                else -> {
                    viewModel.events2.emit(1)
                    R.string.purchase_fail
                }
            }
            viewModel.events.emit(ContextUtils.getAppString(strId))
        }
    }
}
