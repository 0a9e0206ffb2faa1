/*
 * OK-button handler for the membership tip; only calls MainActivity.resetActionState.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

class MembershipTipOkAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke(): Unit {
        MainActivity.resetActionState(activity)
    }
}
