package app.backup

import com.ellerix.itransorline.ui.moudle.transfer.backup.BackupExtractViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class BackupFlowTask(private val viewModel: BackupExtractViewModel) {

    suspend operator fun invoke() {
        // Loading is published first, and the fetch starts only after cleanup has finished on the
        // IO dispatcher.
        viewModel.state.update { BackupResult.Loading }
        withContext(Dispatchers.IO) {
            BackupCleaner().invoke()
        }
        // 执行备份获取流程
        val result = withContext(Dispatchers.IO) {
            BackupFetchTask(viewModel).invoke()
        }
        // 更新状态
        viewModel.state.update { result }
    }
}
