/*
 * Puts the order rows in a LazyColumn that fills the space its caller gives it, with all row
 * content built by OrderListLazyContent from the same paged items.
 */
package membership.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.ellerix.membership.api.bean.OrderBean

class OrderListScaffoldContent(
    private val items: LazyPagingItems<OrderBean>,
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            content = OrderListLazyContent(items),
        )
    }
}
