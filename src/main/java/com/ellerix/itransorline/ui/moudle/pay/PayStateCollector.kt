/*
 * Sends each event code from the SKU view model to tracking, together with the activity's source
 * extra, and runs purchase-success handling when the code is 0.
 */
package com.ellerix.itransorline.ui.moudle.pay

import kotlinx.coroutines.flow.collectLatest
import membership.ui.SkuViewModel

class PayStateCollector(
    private val activity: PayActivity,
    private val viewModel: SkuViewModel
) {

    suspend fun collect() {
        viewModel.events2.collectLatest { eventCode ->
            PayActivity.trackEvent(eventCode, activity.intent.getStringExtra("EXTRA_SOURCE"))
            // Because collectLatest is used, a newer event cancels this block if it is still
            // running.
            if (eventCode == 0) {
                PayActivity.onPurchaseSuccess(activity) { viewModel.setFlag(2, true) }

            }
        }
    }
}
