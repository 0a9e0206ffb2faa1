package app.backup

import androidx.compose.runtime.Composable
import app.log.LogUtil
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel

internal class LineLoginNavLambda(
    private val viewModel: TransferViewModel,
    private val navRegistrar: (String, ((i4.f0_2) -> Unit)?) -> Unit
) {
    @Composable
    operator fun invoke(entry: i4.i_2) {
        LogUtil.logInfo("refresh LineLogin NavGraph")
        // Runs on every composition of this entry, so the log line and a new BackupTipLambda
        // repeat each time.
        LineLoginRoute(onNavigate = BackupTipLambda(viewModel, navRegistrar))
    }
}
