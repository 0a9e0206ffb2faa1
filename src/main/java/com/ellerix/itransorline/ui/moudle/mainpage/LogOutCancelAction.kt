package com.ellerix.itransorline.ui.moudle.mainpage

/**
 * Cancel button of the action-state-2 dialog; it only calls MainActivity.resetActionState.
 */
class LogOutCancelAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        MainActivity.resetActionState(activity)
    }
}
