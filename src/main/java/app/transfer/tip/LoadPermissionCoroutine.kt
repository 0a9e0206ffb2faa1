/*
 * Runs the permission check for the transfer tip screen and reports each stage to the view model
 * as an emitTip code. It shows code 1 first, then fetches the device udid and calls
 * checkLineAppExists, both on the IO dispatcher. The device limit check runs only when the udid
 * differs from the stored tipText. Each run ends with exactly one more code: 2, 3, 4 or 100.
 */
package app.transfer.tip

import com.ellerix.itransorline.ui.moudle.transfer.transfer.TransferSecondTipViewModel
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPermissionCoroutine(private val viewModel: TransferSecondTipViewModel) {
    suspend operator fun invoke() {
        viewModel.emitTip(1)
        val udid = withContext(Dispatchers.IO) { DeviceUdidFetcher().invoke(this) } as String?
        if (udid.isNullOrEmpty()) {
            viewModel.emitTip(2)
            return
        }
        val checkResult = withContext(Dispatchers.IO) { CheckLineAppExistsCoroutine().invoke() } as Int
        // A result of 0 gives tip 3 and any negative value gives tip 2. Only a positive value goes
        // on to the udid comparison.
        when {
            checkResult == 0 -> {
                viewModel.emitTip(3)
            }
            checkResult < 0 -> {
                viewModel.emitTip(2)
            }
            else -> {
                // If the udid is already stored in tipText, the limit check is skipped and the
                // flow goes straight to tip 100.
                if (viewModel.tipText != udid) {
                    val checkUdidResult = withContext(Dispatchers.IO) {
                        DeviceLimitCheckLambda(viewModel, udid).invoke(this)
                    } as Pair<Boolean, PermissionBean?>
                    if (checkUdidResult.first) {
                        // Storing the udid here lets a later run on the same device skip the limit
                        // check.
                        viewModel.tipText = udid
                    } else {
                        viewModel.permission = checkUdidResult.second
                        // tipList lists selfData before aloneData. A null permission gives a null
                        // list, and a null part is skipped.
                        viewModel.tipList = if (viewModel.permission == null) {
                            null
                        } else {
                            ArrayList<IncrementServiceBean>().apply {
                                viewModel.permission!!.selfData?.let { addAll(it) }
                                viewModel.permission!!.aloneData?.let { addAll(it) }
                            }
                        }
                        viewModel.emitTip(4)
                        return
                    }
                }
                viewModel.emitTip(100)
            }
        }
    }
}
