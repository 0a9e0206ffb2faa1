package membership.ui

import androidx.lifecycle.viewModelScope
import app.billing.ChannelTracker
import app.log.LogUtil
import app.state.LoadState
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model of My benefits: the account's permissions and the purchases made from their cards.
 * Dialog flags (stateFlow): 1 loading, 2 add-more dialog, 4 Google subscription hint, 8 web
 * checkout hint. Messages for the user go out on events.
 */
class PurchaseController : PurchaseViewModel() {

    private val benefits = MutableStateFlow(LoadState<List<PermissionBean>>())
    val benefitState: StateFlow<LoadState<List<PermissionBean>>> = benefits.asStateFlow()

    /**
     * The permission whose "add more" was tapped, with the increment services it offers.
     */
    var addMoreDialogBean: Pair<PermissionBean?, List<IncrementServiceBean>?> = null to null
        private set

    /**
     * The names BenefitScreen and the purchase actions use for the base class's flags and events.
     */
    val dialogState get() = stateFlow
    val toastMessages get() = eventFlow
    val messageFlow get() = events

    fun setStateFlag(flag: Int, visible: Boolean) = setFlag(flag, visible)

    init { fetchData() }

    /**
     * Loads every permission of the account (status 0 = valid and invalid ones).
     */
    fun fetchData() {
        viewModelScope.launch {
            benefits.update { it.copy(status = 2) }
            val result = runCatching {
                val repository = ChannelTracker.accountRepository
                repository.api.getPermissionList(repository.productId, 0, repository.token())
            }.getOrNull()
            val data = result?.getDataOrNull()
            if (result != null && result.isSuccess()) {
                benefits.value = LoadState(0, data.orEmpty())
            } else {
                LogUtil.logInfoWithTag("jdoe", "permission list failed: ${result?.msg}")
                benefits.update { it.copy(status = 4) }
                result?.msg?.let { events.emit(it) }
            }
        }
    }

    fun startRenew(permission: PermissionBean) {
        setFlag(1, true)
        viewModelScope.launch { RenewalPurchaseAction(permission, this@PurchaseController).execute() }
    }

    fun showAddMoreDialog(permission: PermissionBean) {
        addMoreDialogBean = permission to (permission.selfData.orEmpty() + permission.aloneData.orEmpty())
        setFlag(2, true)
    }

    fun startAddMore(permission: PermissionBean, increment: IncrementServiceBean) {
        setFlag(1, true)
        viewModelScope.launch { IncrementPurchaseAction(permission, increment, this@PurchaseController).execute() }
    }

    /**
     * Ends the loading dialog and reloads the list, which now holds the renewed or extended plan.
     */
    fun onPurchaseSucceeded() {
        setFlag(1, false)
        fetchData()
    }
}
