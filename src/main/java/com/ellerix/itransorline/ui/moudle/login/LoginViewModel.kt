package com.ellerix.itransorline.ui.moudle.login

import androidx.lifecycle.ViewModel
import app.billing.ChannelTracker
import p8.h1_2
import p8.h_2
import p8.i1_2
import p8.t0_2
import p8.u0_2
import p8.x0_2
import p8.y0_2

/**
 * @Package:        com.ellerix.itransorline.ui.moudle.login
 * @ClassName:      LoginViewModel
 */
class LoginViewModel :ViewModel()
{

     val loginEvents: x0_2<Unit> = y0_2.b<Unit>()
     val loginEventFlow: t0_2<Unit> = h_2.a(loginEvents)

     val resultEvents: x0_2<Unit> = y0_2.b<Unit>()
     val resultEventFlow: t0_2<Unit> = h_2.a(resultEvents)

     val loadingState: h1_2<Boolean> = i1_2.a(false)
     val isLoading: u0_2<Boolean> = h_2.b(loadingState)

     /**
      * Emits false when the current user is null or has an empty email, and true otherwise, once
      * for every user the tracker emits.
      */
     val emailPresenceFlow = EmailPresenceFlow(
        ChannelTracker.getTracker().userFlow
    )
}
