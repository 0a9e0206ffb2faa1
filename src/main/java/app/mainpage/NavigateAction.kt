package app.mainpage

import androidx.navigation.NavOptionsBuilder

class NavigateAction(private val holder: NavigationHolder) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // Pop back to the graph's start destination before navigating
        options.popUpTo(holder.navController.graph.startDestinationId, PopUpToSaveState)
        // Reselecting the current tab does not push a duplicate copy.
        options.launchSingleTop = true
        options.restoreState = true
    }
}
