/*
 * Navigation options that pop the back stack up to and including the connect route.
 */
package app.transfer.tip

import androidx.navigation.NavOptionsBuilder

object NavigateToConnect : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("connect", PopUpToInclusive)
    }
}
