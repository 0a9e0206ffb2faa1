package app.backup

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel
import com.ellerix.itransorline.ui.moudle.transfer.backup.BackupExtractViewModel

/**
 * The backup_login_google destination: Google sign-in in a web view. With the token and the
 * account it opens the download page for the LINE account logged in earlier.
 */
class AuthScreenContent(
    private val transferViewModel: TransferViewModel,
    private val onOpenPage: (route: String, builder: (NavOptionsBuilder.() -> Unit)?) -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        WebViewScreen.BackupScreen { token, account ->
            val info = BackupExtractViewModel.LoginInfo(transferViewModel.mid ?: "", account, token)
            onOpenPage("backup_extract/" + Uri.encode(info.encode()), null)
        }
    }
}
