/*
 * Shows the backup display destination by passing BackupDisplayScreen the category counts stored
 * on the shared TransferViewModel, or an empty map when none are set. Its Next action is routed
 * through ConnectPageOpenHandler.
 */
package app.backup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel

class BackupDisplayContentLambda(
    private val transferViewModel: TransferViewModel,
    private val onOpenPage: (route: String, builder: (NavOptionsBuilder.() -> Unit)?) -> Unit
) {

    @Composable operator fun invoke(entry: NavBackStackEntry) {
        BackupDisplayScreen(
            attachmentCountMap = transferViewModel.attachmentCountMap ?: emptyMap(),
            onNextPage = remember(onOpenPage) {
                ConnectPageOpenHandler(onOpenPage)
            }
        )

    }

}
