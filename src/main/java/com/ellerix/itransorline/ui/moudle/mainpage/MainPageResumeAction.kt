package com.ellerix.itransorline.ui.moudle.mainpage

/**
 * onDismiss of the action-state-3 dialog; it only calls MainActivity.resetActionState.
 */
class MainPageResumeAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.resetActionState(activity)
    }
}
