package app.transfer.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.backup.AuthScreenContent
import app.backup.BackupDisplayContentLambda
import app.backup.BackupDisplayPageContent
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
    // No view model was passed: obtain it from the current ViewModelStoreOwner.
    transferViewModel: TransferViewModel = viewModel()
) {
    NavHost(navController, "backup", modifier) {
        val backupViewModel = transferViewModel
        val onNavigate = NavRouteRegistrar(navController)

        // Nested "backup" graph
        navigation(startDestination = "backup_login_line", route = "backup") {
            composable("backup_login_line") { LineLoginNavLambda(backupViewModel, onNavigate)(it) }
            composable("backup_tip") { BackupTipContent(onNavigate)(it) }
            composable("backup_login_google") { AuthScreenContent(backupViewModel, onNavigate)(it) }
            // "{Info}" is a path placeholder, so callers must navigate with a concrete value in that
            // segment.
            composable("backup_extract/{Info}") { BackupDisplayPageContent(backupViewModel, onNavigate)(it) }
            composable("backup_display") { BackupDisplayContentLambda(backupViewModel, onNavigate)(it) }
        }

        // Nested "transfer" graph
        // Transfer screens receive the controller directly, unlike the backup screens, which
        // receive onNavigate.
        navigation(startDestination = "connect", route = "transfer") {
            composable("connect") { TransferTip1Content(navController)(it) }
            composable("transfer_tip1") { TransferTip2Content(navController)(it) }
            composable("transfer_tip2") { RestoreContent(navController)(it) }
            composable("restore") { TransferComposables.composableContent(it) }
        }
    }
}
