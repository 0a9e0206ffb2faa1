/*
 * Membership tip dismiss handler; only calls MainActivity.resetActionState.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

class MembershipTipDismissAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.resetActionState(activity)
    }
}
