package app.mainpage

import androidx.navigation.NavOptionsBuilder

class NavigateAction(private val holder: NavigationHolder) : (NavOptionsBuilder) -> Unit {
    override fun invoke(action: NavOptionsBuilder) {
        // Pop back to the graph's start destination before navigating
        action.popUpTo(holder.navController.graph.startDestinationId, PopUpToSaveState)
        // Reselecting the current tab does not push a duplicate copy.
        action.launchSingleTop = true
        action.restoreState = true
    }
}
