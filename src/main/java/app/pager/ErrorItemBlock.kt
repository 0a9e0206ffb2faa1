/*
 * Wraps ErrorContent as a lazy-list item that fills the parent's width and calls retry on the
 * given paging items when tapped.
 */
package app.pager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

class ErrorItemBlock(private val retryHandler: LazyPagingItems<*>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        ErrorContent(with(itemScope) { Modifier.fillParentMaxWidth() }, retryHandler::retry)
    }
}
