/*
 * Converts a stored backup into a restore folder and restores it to the device over usbmuxd,
 * publishing progress and stage on uiStateFlow. The init block resolves the folder, starts copying
 * the converter's extras, and immediately calls startTransfer. startTransfer waits for those
 * extras, then converts once and restores on the IO dispatcher, ending in condition 2 or 3.
 * Failures that carry an ErrorCodeException code also send that code on eventFlow.
 */
package com.ellerix.itransorline.ui.moudle.transfer.transfer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.ApplicationHolder
import app.log.LogUtil
import app.log.LoggerHolder
import app.network2.UsbmuxdProvider
import app.transfer.tip.ErrorCodeException
import app.transfer.tip.RestoreProgressCallback
import app.transfer.tip.RestoreUiState
import app.transfer.tip.UsbProgressCallback
import com.ellerix.backupConverter.BackupConverter
import com.ellerix.itransorline.utils.SpUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class RestoreViewModel : ViewModel() {
    /**
     * Starts at condition 0, so the first startTransfer call passes its check.
     */
    private val uiState = MutableStateFlow(RestoreUiState(0))
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no replay or buffer, a value emitted while nothing collects is lost. That is why
     * startTransfer waits for a subscriber before emitting.
     */
    private val eventChannel = MutableSharedFlow<Int>()
    val eventFlow = eventChannel.asSharedFlow()

    private lateinit var targetPath: String
    @Volatile
    private var prepared = false

    /** Copies the converter's templates; a conversion waits for it. */
    private val extraJob: Job

    init {
        targetPath = ApplicationHolder.getApplication().getExternalFilesDir("restore")!!.absolutePath
        extraJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                BackupConverter.initExtra(ApplicationHolder.getApplication())
            }
        }
        // This must run after targetPath and extraJob are assigned. The launch can run on the main
        // thread right away, reaching extraJob.join before the constructor returns.
        startTransfer()
    }
    private fun convertBackup(viewModel: RestoreViewModel) {
        // A missing backup path throws a NullPointerException here. startTransfer's general catch
        // handles it, so it ends in stage 3 with no event.
        val backupPath = SpUtils.Config.backupPath!!
        viewModel.setProgress(0)
        val targetDir = File(viewModel.targetPath)
        targetDir.deleteRecursively()
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        LogUtil.logInfo("dataSource path: $backupPath")
        val convertResult = BackupConverter.convert(backupPath, viewModel.targetPath,
            RestoreProgressCallback(viewModel)
        )
        LogUtil.logInfo("result = $convertResult")
        if (convertResult != 0) {
            throw ErrorCodeException(0)
        }
    }

    private fun restoreDevice(viewModel: RestoreViewModel) {
        viewModel.setProgress(50)
        val result = UsbmuxdProvider.getUsbmuxd().restore(viewModel.targetPath, UsbProgressCallback(viewModel))
        // 0 means success, -211 becomes code 2, and any other result becomes code 0.
        when (result) {
            0 -> {}
            -211 -> throw ErrorCodeException(2)
            else -> throw ErrorCodeException(0)
        }
    }

    private fun reportRestoreFailure(viewModel: RestoreViewModel, err: String) {
        val application = ApplicationHolder.getApplication()
        MobclickAgent.onEvent(application, "传输失败-失败原因", err)
        LoggerHolder.logError("Restore Fail", err)
        LogUtil.logInfoWithTag("Restore Fail", err)
    }

    private fun setStage(viewModel: RestoreViewModel, condition: Int) {
        // Only the condition changes; the progress already reached is kept.
        viewModel.uiState.update { uiState ->
            RestoreUiState(
                condition = condition, progress = uiState.progress
            )
        }
        val message = when (condition) {
            1 -> "访问传输中页面"
            2 -> "访问传输成功页面"
            else -> "访问传输失败页面"
        }
        MobclickAgent.onEvent(ApplicationHolder.getApplication(), message)
    }

    fun setProgress(progress: Int) {
        uiState.update {
            // Example: 50 becomes 0.5. Every call also forces condition 1, overriding any stage
            // set before.
            RestoreUiState(condition = 1, progress = progress / 100F)
        }
    }

    fun startTransfer() {
        LogUtil.logInfo("Start transfer data...")
        // Throws IllegalStateException while a transfer is in progress. A retry is therefore
        // accepted only from condition 0, 2 or 3.
        check(uiStateFlow.value.condition != 1)
        viewModelScope.launch {
            setStage(this@RestoreViewModel, 1)
            extraJob.join()
            withContext(Dispatchers.IO) {
                try {
                    // The backup is converted only once; a retry goes straight to the restore
                    if (!prepared) {
                        convertBackup(this@RestoreViewModel)
                    }
                    // This is reached only after a successful conversion. A failed conversion
                    // leaves prepared false, so the next retry converts again.
                    prepared = true
                    restoreDevice(this@RestoreViewModel)
                    setStage(this@RestoreViewModel, 2)
                } catch (e: ErrorCodeException) {
                    reportRestoreFailure(this@RestoreViewModel, "Transfer error: ${e.code}")
                    setStage(this@RestoreViewModel, 3)
                    // Only ErrorCodeException sends its code, once the screen collects.
                    eventChannel.subscriptionCount.first { it > 0 }
                    eventChannel.emit(e.code)
                } catch (e: Exception) {
                    // Any other failure is logged with its full stack trace and moves to stage 3,
                    // but sends nothing on eventFlow.
                    reportRestoreFailure(this@RestoreViewModel, "Transfer error: ${e.stackTraceToString()}")
                    setStage(this@RestoreViewModel, 3)
                }
            }
        }
    }
}
