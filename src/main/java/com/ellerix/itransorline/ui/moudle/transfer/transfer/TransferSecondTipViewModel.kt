package com.ellerix.itransorline.ui.moudle.transfer.transfer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transfer.tip.LoadPermissionCoroutine
import app.transfer.tip.PurchaseFlowCoroutine
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TransferSecondTipViewModel: ViewModel() {

    /**
     * No replay or buffer: emit waits for current collectors and drops the tip when there are
     * none.
     */
    private val tipEvents = MutableSharedFlow<Int>()
    val tipFlow = tipEvents.asSharedFlow()

    @Volatile
    var permission: PermissionBean? = null


    var tipList: List<IncrementServiceBean>?= null

    @Volatile
    var tipText: String? = null


    suspend fun emitTip(tip: Int) {
        tipEvents.emit(tip)
    }

    /** Checks the iPhone, LINE on it and the device slot; the outcome comes back on tipFlow. */
    fun startTransfer() {
        viewModelScope.launch { LoadPermissionCoroutine(this@TransferSecondTipViewModel)() }
    }

    /** Buys the extra device slot [bean] of the current permission. */
    fun buyAddMoreDeviceRights(bean: IncrementServiceBean) {
        viewModelScope.launch { PurchaseFlowCoroutine(this@TransferSecondTipViewModel, bean)() }
    }

}
