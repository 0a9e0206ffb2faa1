package com.ellerix.itransorline.ui.moudle.transfer.backup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.BackupFlowTask
import app.backup.BackupResult
import app.backup.BackupState
import app.log.LoggerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads the LINE backup of the account in the route's "Info" argument from Google Drive and
 * counts its attachments; the download starts with the page.
 */
class BackupExtractViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The LINE mid and the Google account and token from the sign-in page. */
    data class LoginInfo(val mid: String, val email: String, val token: String) {
        fun encode(): String = listOf(mid, email, token).joinToString("\n")

        // The token stays out of the logs.
        override fun toString() = "LoginInfo(mid=$mid, email=$email)"

        companion object {
            fun decode(info: String): LoginInfo? =
                info.split('\n').takeIf { it.size == 3 }?.let { LoginInfo(it[0], it[1], it[2]) }
        }
    }

    val loginInfo: LoginInfo? = savedStateHandle.get<String>("Info")?.let { LoginInfo.decode(it) }

    /** Set once Google accepted the sign-in, so a retry skips it. */
    val loggedIn = AtomicBoolean(false)

    val progress = MutableStateFlow(0)

    internal val state = MutableStateFlow<BackupResult>(BackupResult.Initial)

    val backupState: Flow<BackupState> = state.map {
        when (it) {
            is BackupResult.Success -> BackupState.Completed(it.backupPath, it.attachmentCountMap)
            is BackupResult.Failed -> BackupState.Failed(it.errCode)
            else -> BackupState.Downloading
        }
    }

    init {
        triggerFetchBackupData()
    }

    fun fail(msg: String) {
        LoggerHolder.logError("BackupExtract", msg)
    }

    fun triggerFetchBackupData() {
        viewModelScope.launch { BackupFlowTask(this@BackupExtractViewModel)() }
    }
}
