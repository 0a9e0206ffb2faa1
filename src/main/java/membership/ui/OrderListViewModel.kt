/*
 * Owns the paged order stream. pageSize is declared first because PagingConfig reads it while this
 * initializer runs.
 */
package membership.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.ellerix.membership.api.bean.OrderBean

import app.billing.PageSource

import kotlinx.coroutines.flow.Flow

class OrderListViewModel : ViewModel() {
    val pageSize: Int = 20

    /**
     * The factory builds a fresh PageSource on each refresh or invalidation, since a paging source
     * can't be reused.
     */
    val pagingData: Flow<PagingData<OrderBean>> = Pager<Int, OrderBean>(
        config = PagingConfig(pageSize = pageSize),
        pagingSourceFactory = {
            PageSource<OrderBean>(FetchDataReference(this))
        },
    ).flow.cachedIn(viewModelScope)
}
