/*
 * Callable that returns the main activity's action state to its default.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

class ResetActionStateAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.resetActionState(activity)
    }

}
