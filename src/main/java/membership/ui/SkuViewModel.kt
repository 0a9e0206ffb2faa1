/*
 * Holds the state for a SKU purchase screen. On creation it fetches the SKU list, selects the
 * first entry and publishes the list, with flag 1 set while the request runs. Purchases run
 * through PurchaseCoroutine, which reports back on events2 and events. skuList is a null-free view
 * of loadedSkus kept alive in viewModelScope.
 */
package membership.ui

import androidx.lifecycle.viewModelScope
import app.billing.ChannelTracker
import app.log.LogUtil
import app.prefs.ContextUtils
import app.state.PageStateModel
import com.ellerix.itransorline.R
import com.ellerix.membership.api.bean.SKUBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SkuViewModel : PurchaseViewModel() {
    /**
     * Starts with four fixed ints as its page data, readable through the icons extension below.
     */
    val bannerIcons = MutableStateFlow(
        PageStateModel(data = listOf(2131231074, 2131231075, 2131231076, 2131231077))
    )
    val selectedSku = MutableStateFlow<SKUBean?>(null)
    val loadedSkus = MutableStateFlow<List<SKUBean?>?>(null)
    val events2 = MutableSharedFlow<Int>()
    /**
     * Exposes the inherited stateFlow under this name.
     */
    val dialogVisible get() = stateFlow
    /**
     * Treats a null list as empty and drops null entries, so [a, null, b] becomes [a, b]. Eagerly
     * starts collecting at once, so value stays current even with no collectors.
     */
    val skuList: StateFlow<List<SKUBean>> =
        loadedSkus.map { it.orEmpty().filterNotNull() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun onBuyItemSelect(sku: SKUBean) {
        selectedSku.value = sku
    }

    suspend fun purchase(sku: SKUBean) = PurchaseCoroutine(sku, this).run()

    /**
     * The fetch starts as soon as the view model is created. Calling fetchSkuList again repeats
     * the whole request.
     */
    init { viewModelScope.launch { fetchSkuList() } }

    /**
     * 第一步，拉取SKULIST
     */
    suspend fun fetchSkuList() {
        // Flag 1 is set here and cleared in both branches below.
        setFlag(1, true)
        val repository = ChannelTracker.accountRepository
        val result = repository.api.getSKUList(repository.token(), repository.productId)
        val data = result.data
        if (result.code == 200 && data != null) {
            // The selection is set before the list is published, so the first SKU is already
            // chosen when skuList updates. An empty result leaves selectedSku null.
            selectedSku.value = data.firstOrNull()
            setFlag(1, false)
            loadedSkus.value = data
        } else {
            LogUtil.logInfoWithTag("jdoe", "拉取商品失败 code = ${result.code} msg=${result.msg}")
            setFlag(1, false)
            // On failure, loadedSkus keeps its previous value and only a message is emitted.
            events.emit(ContextUtils.getAppString(R.string.load_fail))
        }
    }

}

/**
 * The banner ids held by a page state, as PurchaseScaffold reads them.
 */
val <T> PageStateModel<T>.icons: T get() = data
