package membership.ui

import app.billing.ChannelTracker
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.mfccgroup.android.httpclient.adapter.API

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Loads one page. The Int is the page index, page size comes from the view model, and token and
 * product id come from the tracker.
 */
class FetchDataReference(private val viewModel: OrderListViewModel) :
    suspend (Int) -> API<Page<OrderBean>> {
    override suspend fun invoke(intIndex: Int): API<Page<OrderBean>> {
        val tracker = ChannelTracker.tracker
        return tracker.api.getOrderList(intIndex, viewModel.pageSize, tracker.token(), null, tracker.productId)

    }
}
