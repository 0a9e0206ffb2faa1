/*
 * Hosts the navigation graph for the backup and transfer flows. It first resolves a
 * TransferViewModel, either the one passed in or one scoped to the nearest ViewModelStoreOwner. It
 * then builds a NavHost that starts at the nested "backup" graph. Backup screens share that view
 * model and navigate through one NavRouteRegistrar callback, while transfer screens get the
 * NavHostController itself.
 */
package app.transfer.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.backup.AuthScreenContent
import app.backup.BackupDisplayContentLambda
import app.backup.BackupExtractContent
import app.backup.BackupExtractScreen
import app.backup.BackupTipContent
import app.backup.LineLoginNavLambda
import app.transfer.tip.RestoreContent
import app.transfer.tip.TransferComposables
import app.transfer.tip.TransferTip1Content
import app.transfer.tip.TransferTip2Content
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel

@Composable
fun TransferNavHost(
    modifier: Modifier,
    navController: NavHostController,
    transferViewModel: TransferViewModel? = null
) {
    var model = transferViewModel
    // A null view model marks it as omitted; the caller's value is then replaced by
    // one from the nearest owner.
    if (model == null) {
        // No view model was passed: obtain it from the current ViewModelStoreOwner.
        // Throws IllegalStateException with this message when no owner is in scope.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Owners that supply default creation extras pass them to the view model factory; other
        // owners get empty extras.
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // With a null key and a null factory, the default factory creates the instance or returns
        // the one already stored in that owner, so recompositions reuse the same view model.
        model = viewModel(TransferViewModel::class.java, owner, null, null, extras)
    }
    val graphViewModel = model
    NavHost(navController, "backup", modifier) {
        // Non-null at this point, because it holds either the caller's instance or the one just
        // obtained.
        val backupViewModel = graphViewModel!!
        // One callback instance is shared by every backup destination.
        val onNavigate = NavRouteRegistrar(navController)

        // Nested "backup" graph
        val backupGraph = NavGraphBuilder(provider, "backup_login_line", "backup")
        backupGraph.composable("backup_login_line") { LineLoginNavLambda(backupViewModel, onNavigate)(it) }
        backupGraph.composable("backup_tip") { BackupTipContent(onNavigate)(it) }
        backupGraph.composable("backup_login_google") { AuthScreenContent(backupViewModel, onNavigate)(it) }
        // {Info} is a path argument: navigating to "backup_extract/abc" matches this destination
        // and exposes "abc" as the argument Info in the back stack entry passed to the content.
        backupGraph.composable("backup_extract/{Info}") { BackupExtractContent(backupViewModel, onNavigate)(it) }
        backupGraph.composable("backup_display") { BackupDisplayContentLambda(backupViewModel, onNavigate)(it) }
        // The nested graph has to be added to the host graph; routes that are not added here
        // cannot be navigated to.
        addDestination(backupGraph.build())

        // Nested "transfer" graph
        val transferGraph = NavGraphBuilder(provider, "connect", "transfer")
        // Transfer destinations take the controller directly rather than the onNavigate callback.
        transferGraph.composable("connect") { TransferTip1Content(navController)(it) }
        transferGraph.composable("transfer_tip1") { TransferTip2Content(navController)(it) }
        transferGraph.composable("transfer_tip2") { RestoreContent(navController)(it) }
        transferGraph.composable("restore") { TransferComposables.composableContent(it) }
        addDestination(transferGraph.build())
    }
}
