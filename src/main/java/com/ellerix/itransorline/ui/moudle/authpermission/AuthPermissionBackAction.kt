/*
 * Function object that forwards a back click to the activity's back-press handling.
 */
package com.ellerix.itransorline.ui.moudle.authpermission

class AuthPermissionBackAction(
    private val activity: AuthFilePermissionActivity
) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }

}
