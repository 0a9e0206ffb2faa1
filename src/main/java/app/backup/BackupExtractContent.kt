/*
 * Shows the backup extraction destination. When BackupExtractScreen reports a path and count map,
 * a BackupDisplayOpenListener is called to store the map and open the display page.
 */
package app.backup

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel

class BackupExtractContent(
    private val transferViewModel: TransferViewModel,
    private val onOpenPage: (route: String, builder: (NavOptionsBuilder.() -> Unit)?) -> Unit
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // A new listener is built on each callback; it holds only the view model and navigation
        // callback.
        BackupExtractScreen { path, map ->
            BackupDisplayOpenListener(transferViewModel, onOpenPage)(path, map)
        }
    }

}
