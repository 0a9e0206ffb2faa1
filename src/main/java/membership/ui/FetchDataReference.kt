package membership.ui

import app.billing.ChannelTracker
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.mfccgroup.android.httpclient.adapter.API

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Loads one page. The Int is the page index, page size comes from the view model, and token and
 * product id come from the account repository.
 */
class FetchDataReference(private val viewModel: OrderListViewModel) :
    suspend (Int) -> API<Page<OrderBean>> {
    override suspend fun invoke(page: Int): API<Page<OrderBean>> {
        val repository = ChannelTracker.accountRepository
        return repository.api.getOrderList(page, viewModel.pageSize, repository.token(), null, repository.productId)

    }
}
