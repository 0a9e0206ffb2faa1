/*
 * Passes BackupConverter progress to RestoreViewModel scaled by 0.5 and truncated, so 73 becomes
 * 36, while UsbProgressCallback covers 50 to 100.
 */
package app.transfer.tip

import app.log.LogUtil
import com.ellerix.backupConverter.BackupConverter
import com.ellerix.itransorline.ui.moudle.transfer.transfer.RestoreViewModel

class RestoreProgressCallback(private val viewModel: RestoreViewModel) : BackupConverter.Callback {
    override fun onProgress(progress: Int) {
        LogUtil.logDebug("Progress = $progress")
        // Conversion fills the first half of the overall progress
        viewModel.setProgress((progress * 0.5).toInt())
    }

    /**
     * A failed conversion step is never retried, whatever resCode is.
     */
    override fun shouldRetryOnFailed(resCode: Int): Boolean = false
}
