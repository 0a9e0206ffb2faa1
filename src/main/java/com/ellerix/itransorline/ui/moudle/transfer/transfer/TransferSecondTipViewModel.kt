package com.ellerix.itransorline.ui.moudle.transfer.transfer

import androidx.lifecycle.ViewModel
import com.ellerix.membership.api.bean.PermissionBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TransferSecondTipViewModel: ViewModel() {

    /**
     * No replay or buffer: emit waits for current collectors and drops the tip when there are
     * none.
     */
    private val tipEvents = MutableSharedFlow<Int>()
    val tipFlow = tipEvents.asSharedFlow()

    @Volatile
    var permission: PermissionBean? = null


    var tipList: ArrayList<Any>?= null

    @Volatile
    var tipText: String? = null


    suspend fun emitTip(tip: Int) {
        tipEvents.emit(tip)
    }

}
