/*
 * Log-out dismiss handler; it only calls MainActivity.resetActionState.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

class LogOutDismissAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        MainActivity.resetActionState(activity)
    }
}
