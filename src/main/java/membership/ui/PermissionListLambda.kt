/*
 * Renders a paged permission list as one LazyColumn. It draws a card for each entry in
 * permissionsState.data, then footer rows chosen from permissionsState.status. The three callbacks
 * are passed unchanged to every PermissionCard.
 */
package membership.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pager.PageItems
import app.state.PageStateModel
import app.state.PageStatus
import com.ellerix.membership.api.bean.PermissionBean

class PermissionListLambda(
    val permissionsState: PageStateModel<List<PermissionBean>>,
    val onPermissionClick: (PermissionBean) -> Unit,
    val onPermissionLongClick: (PermissionBean) -> Unit,
    val onPermissionMenuClick: (PermissionBean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(top = 20.dp)
        ) {
            // Items are addressed by index with no keys, so rows are identified by position. With
            // three entries and status Loading, the list shows three cards followed by the loading
            // row.
            items(permissionsState.data.size) { index ->
                PermissionCard(permissionsState.data[index], onPermissionClick, onPermissionLongClick, onPermissionMenuClick)
            }
            // Added after the cards, so while status is LoadingMore or LoadMoreError this row is
            // at the end, where paging needs it.
            if (permissionsState.status == PageStatus.LoadingMore || permissionsState.status == PageStatus.LoadMoreError && permissionsState.status != PageStatus.LoadSuccess) {
                // The same full-width error row is used for both LoadingMore and LoadMoreError.
                item(content = errorItemContent)
            }
            // status holds one value, so at most one footer row is added across both checks. For
            // example, status Empty with no data yields only the end-of-list row.
            if (permissionsState.status == PageStatus.Loading) {
                item(content = PageItems.loadingItem)
            } else if (permissionsState.status == PageStatus.LoadingComplete || permissionsState.status == PageStatus.Empty) {
                item(content = PageItems.endOfListItem)
            } else if (permissionsState.status == PageStatus.NetWorkError) {
                item(content = PageItems.errorItem)
            }
        }
    }
}
