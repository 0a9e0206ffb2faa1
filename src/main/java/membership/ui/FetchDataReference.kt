package membership.ui

import app.billing.ChannelTracker

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Loads one page. The Int is the page index, page size comes from the view model, and token and
 * product id come from the tracker.
 */
class FetchDataReference(viewModel: OrderListViewModel) :
    FunctionReferenceImpl(2, viewModel, OrderListViewModel::class.java, "fetchData", "fetchData(ILkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    suspend (Int) -> Any? {
    override suspend fun invoke(intIndex: Int): Any? {
        val viewModel = this.receiver as OrderListViewModel
        val tracker = ChannelTracker.getTracker()
        return tracker.service.getOrderList(intIndex, viewModel.pageSize, tracker.token, null, tracker.config.productId)
    }
}
