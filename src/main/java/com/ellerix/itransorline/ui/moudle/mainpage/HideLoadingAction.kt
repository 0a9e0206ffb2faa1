/*
 * Callable that switches the main activity's loading flag off when invoked.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

class HideLoadingAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setLoading(false)
    }

}
