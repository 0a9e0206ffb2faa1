/*
 * Turns paged orders into LazyColumn rows in three parts: an optional placeholder row when there
 * are no items and no refresh is running, then one row per item position, then at most one footer
 * row chosen from the append load state. OrderListScaffoldContent passes an instance as the
 * LazyColumn content lambda, so invoke runs again each time that content is rebuilt. The private
 * items extension maps LazyPagingItems onto the plain count-and-index items call.
 */
package membership.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.ellerix.membership.api.bean.OrderBean

import app.pager.PageItems
import app.pager.ErrorItemBlock

class OrderListLazyContent(
    private val items: LazyPagingItems<OrderBean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // While the first load runs, no placeholder is added, so an empty list shows no rows until
        // the refresh ends.
        if (items.itemCount == 0 && items.loadState.refresh !is LoadState.Loading) {
            lazyColumn.item(
                key = null,
                contentType = null,
                // A failed first load shows the network-error page, an empty account the no-data one.
                content = if (items.loadState.refresh is LoadState.Error) errorItemContent else ListComposables.itemPlaceholder,
            )
        }
        lazyColumn.items(
            items = items,
            key = null,
            itemContent = ListComposables.orderItemContent,
        )
        val loadState = items.loadState.append
        val hasItems = items.itemCount > 0

        when {
            // Loading and Error append states never report end of pagination, so this branch wins
            // only when appending is idle and finished. An empty finished list falls through to
            // NotLoading and adds no footer.
            hasItems && loadState.endOfPaginationReached -> {
                lazyColumn.item(null, null, PageItems.orderEndOfListItem)
            }

            loadState is LoadState.Loading -> {
                lazyColumn.item(
                    key = null,
                    contentType = null,
                    content = PageItems.orderLoadingItem,
                )
            }

            loadState is LoadState.Error -> {
                lazyColumn.item(
                    key = null,
                    contentType = null,
                ) {
                    ErrorItemBlock(items)(this)

                }
            }

            loadState is LoadState.NotLoading -> {
            }
        }
    }
}

/**
 * One row per position of the paged items; itemContent gets the item at that position, which
 * items[index] loads.
 */
private fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((index: Int) -> Any)?,
    itemContent: @Composable LazyItemScope.(T?) -> Unit,
) = this.items(items.itemCount, key) { index -> itemContent(items[index]) }
