package app.backup

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import app.log.LogUtil
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel

internal class LineLoginNavLambda(
    private val viewModel: TransferViewModel,
    private val navRegistrar: (String, ((NavOptionsBuilder) -> Unit)?) -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        LogUtil.logInfo("refresh LineLogin NavGraph")
        // Runs on every composition of this entry, so the log line and a new BackupTipLambda
        // repeat each time.
        LineLoginRoute(onNavigate = BackupTipLambda(viewModel, navRegistrar))
    }
}
