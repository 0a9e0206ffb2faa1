/*
 * Hosts the two main tabs in a Compose NavHost that starts at the home route by default. One
 * membership state flow from the view model is collected here and handed to both tab composables.
 * Each tab therefore reads the same UI state and calls the same action callback.
 */
package app.mainpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ellerix.itransorline.ui.moudle.mainpage.MainViewModel

@Composable
fun NavHostScreen(
    modifier: Modifier = Modifier,
    viewModel: MainViewModel = viewModel(),

    navController: NavHostController = rememberNavController(),
    startDestination: String = MainTab.HOME.route,
    onAction: (Int) -> Unit
) {
    // Until the flow emits, both tabs see a default MineUiState.
    val state = viewModel.membershipState.collectAsState(initial = MineUiState())

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        composable(MainTab.HOME.route) {
            HomeTabContent(onAction, state)
        }

        composable(MainTab.MINE.route) {
            MineTabContent(onAction, state)
        }
    }
}
