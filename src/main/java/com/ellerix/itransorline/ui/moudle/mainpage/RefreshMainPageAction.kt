package com.ellerix.itransorline.ui.moudle.mainpage

/**
 * Resume button of the action-state-2 dialog; it only calls MainActivity.resetActionState.
 */
class RefreshMainPageAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        MainActivity.resetActionState(activity)
    }
}
