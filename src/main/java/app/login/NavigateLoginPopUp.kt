/*
 * Navigation options for returning to login: they pop through "sign_up" inclusively and launch as
 * single-top.
 */
package app.login

import androidx.navigation.NavOptionsBuilder

object NavigateLoginPopUp : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(builder: NavOptionsBuilder) {
        builder.apply {
            popUpTo("sign_up", PopUpToInclusive)
            launchSingleTop = true
        }
    }

}
