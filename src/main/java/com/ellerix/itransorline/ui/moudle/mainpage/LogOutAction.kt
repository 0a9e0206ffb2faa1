/*
 * Log-out confirm handler: launches client.logout() on the client's scope without awaiting it,
 * then immediately calls MainActivity.resetActionState.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import app.billing.ChannelTracker
import kotlinx.coroutines.launch

class LogOutAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val client = ChannelTracker.client

        client.scope.launch { client.logout() }
        MainActivity.resetActionState(activity)
    }
}
