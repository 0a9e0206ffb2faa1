/*
 * Buys the given service against the view model's stored permission and shows tip 1 while the
 * purchase runs. Success shows 6. A PurchaseCancelledException logs its reason and shows 8, and
 * any other exception shows 7.
 */
package app.transfer.tip

import app.billing.ChannelTracker
import app.billing.repo.MembershipRepository
import app.log.LogUtil
import com.ellerix.itransorline.ui.moudle.transfer.transfer.TransferSecondTipViewModel
import com.ellerix.membership.api.bean.IncrementServiceBean
import errors.PurchaseCancelledException

class PurchaseFlowCoroutine(private val viewModel: TransferSecondTipViewModel, private val serviceBean: IncrementServiceBean) {
    suspend operator fun invoke() {
        viewModel.emitTip(1)
        // A null permission throws inside this try, so it also ends in tip 7.
        try {
            (ChannelTracker.membershipRepositoryLazy.value as MembershipRepository).purchase(viewModel.permission!!, serviceBean)
            viewModel.emitTip(6)
        } catch (cancel: PurchaseCancelledException) {
            LogUtil.logInfo("User cancel purchase: ${cancel.reason}")
            viewModel.emitTip(8)
        } catch (e: Exception) {
            viewModel.emitTip(7)
        }
    }
}
