/*
 * Keeps UI state as bit flags in a StateFlow, alongside a no-replay stream for one-shot messages.
 */
package membership.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class PurchaseViewModel : ViewModel() {

    // 一次性事件流
    val events = MutableSharedFlow<String>(0)
    /**
     * With replay 0, events emitted while nothing collects are dropped.
     */
    val eventFlow = events.asSharedFlow()

    // 状态
    val state = MutableStateFlow(0)
    val stateFlow = state.asStateFlow()

    fun setFlag(flag: Int, enable: Boolean) =
        if (enable) updateBits(flag, flag) else updateBits(0, flag)

    /** The name the purchase screens call setFlag by. */
    fun updateDialogVisibility(flag: Int, visible: Boolean) = setFlag(flag, visible)

    /**
     * Replaces only the bits selected by mask with those from bits; for state 7, updateBits(0, 2)
     * gives 5, and updateBits(2, 2) then restores 7.
     */
    fun updateBits(bits: Int, mask: Int) {
        state.update { v -> (v and mask.inv()) or (bits and mask) }
    }
}
