package com.ellerix.itransorline.ui.moudle.transfer.backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.LoginEvent
import app.backup.LoginResultHandler
import app.backup.QrCodeState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * LINE's QR login: the QR code to show, the events of the login and the mid it ends with. A login
 * starts with the page.
 */
class LineLoginViewModel : ViewModel() {
    @Volatile
    var isLoginInProgress = false

    val qrCode = MutableStateFlow(QrCodeState(3, null))

    @Volatile
    var midCode: String? = null

    val loginEvents = MutableSharedFlow<LoginEvent>()

    init {
        login()
    }

    /** Starts a login with a new QR code, unless one is running. */
    fun login() {
        viewModelScope.launch { LoginResultHandler(this@LineLoginViewModel).handle() }
    }
}
