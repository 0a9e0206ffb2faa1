/*
 * Sends user feedback and reports progress as integer events. submit runs in viewModelScope: it
 * emits 1, gathers non-empty log file paths on the IO dispatcher when asked, reads the current
 * member ID and uploads everything with the device model and app version, then emits 2 on success
 * or 3 when the upload reports failure or anything throws; a missing log directory yields an empty
 * list.
 */
package com.ellerix.itransorline.ui.moudle.feedback

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ChannelTracker
import app.context.ApplicationHolder
import app.log.LogUtil
import app.prefs.ContextUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackViewModel : ViewModel() {

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, so the UI
     * should collect before calling submit.
     */
    val mutableEvents = MutableSharedFlow<Int>()

    val events = mutableEvents.asSharedFlow()

    /**
     * Sends the feedback, with the app's log files when shareLogs is set: events 1 (sending), then
     * 2 (sent) or 3 (failed).
     */
    fun submit(email: String, content: String, shareLogs: Boolean) {
        viewModelScope.launch {
            mutableEvents.emit(1)
            val sent = try {
                val logs = if (shareLogs) withContext(Dispatchers.IO) { logFiles() } else null
                // Takes only the first user value; a null user or member ID becomes an empty
                // string.
                val accountId = ChannelTracker.accountRepository.user.first()?.memberID.orEmpty()
                ChannelTracker.client.fileUploadRepository
                    .onUploadFiles(accountId, email, content, logs, Build.MODEL, ContextUtils.appVersion())
                    .isSuccess()
            } catch (e: Exception) {
                LogUtil.logInfoWithTag("feedback", "submit failed e=$e")
                false
            }
            mutableEvents.emit(if (sent) 2 else 3)
        }
    }

    /**
     * The files FileLogger writes under cacheDir/logger.
     */
    private fun logFiles(): List<String> =
        File(ApplicationHolder.application.cacheDir, "logger").listFiles()
            ?.filter { it.isFile && it.length() > 0 }
            ?.map { it.absolutePath }
            .orEmpty()
}
