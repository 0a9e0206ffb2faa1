package com.ellerix.itransorline.ui.moudle.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ChannelTracker
import app.login.RegisterCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * @Package:        com.ellerix.itransorline.ui.moudle.login
 * @ClassName:      LoginViewModel
 */
class LoginViewModel :ViewModel()
{

     val loginEvents: MutableSharedFlow<Pair<Boolean, String?>> = MutableSharedFlow()
     val loginEventFlow: SharedFlow<Pair<Boolean, String?>> = loginEvents.asSharedFlow()

     val resultEvents: MutableSharedFlow<Pair<Boolean, String?>> = MutableSharedFlow()
     val resultEventFlow: SharedFlow<Pair<Boolean, String?>> = resultEvents.asSharedFlow()

     val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
     val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

     /**
      * Emits false when the current user is null or has an empty email, and true otherwise, once
      * for every user the account repository emits.
      */
     val emailPresenceFlow = EmailPresenceFlow(
        ChannelTracker.accountRepository.user

    )

     /**
      * Registers the account; the result arrives on resultEvents.
      */
     fun signUp(email: String, password: String, firstName: String, lastName: String) {
          viewModelScope.launch {
               RegisterCoroutine(this@LoginViewModel, password, email, firstName, lastName).execute()
          }
     }
}
