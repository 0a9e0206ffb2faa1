/*
 * Builds the main page as a Scaffold with a bottom tab bar and the navigation host as its body.
 * The selected tab comes from the nav controller's back stack flow. The holder pairs one nav
 * controller with a coroutine scope and is shared by the tab click handler and the content, so
 * both drive the same back stack.
 */
package app.mainpage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.theme.ColorTokens

import com.ellerix.itransorline.ui.moudle.mainpage.MainViewModel

@Composable
fun MainScreen(
    model: MainViewModel = viewModel(),
    holder: NavigationHolder = run {
        // Uses a run block so the default value can call composables, which keeps the holder
        // creation inside composition.
        val coroutineScope = rememberCoroutineScope()
        val navController = rememberNavController()
        // Keyed on the scope and controller so recompositions reuse one holder until either
        // changes.
        remember(coroutineScope, navController) { NavigationHolder(navController, coroutineScope) }
    },
    onAction: (action: Int) -> Unit
) {
    val navController = holder.navController
    // Stays null until the flow first emits, so the first frame has no entry.
    val currentBackStackEntry = navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // Keyed on the entry value, so a new derived state is built each time the back stack changes.
    val selectedRoute = remember(currentBackStackEntry.value) {
        derivedStateOf {
            // Before the first entry, or when the destination has no route, the tab bar shows
            // "home" as selected.
            currentBackStackEntry.value?.destination?.route ?: "home"
        }
    }

    Scaffold(
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
        containerColor = Color.White,
        bottomBar = {
            MainBottomBar(
                modifier = Modifier.navigationBarsPadding().fillMaxWidth(),
                selectedRoute = selectedRoute.value,
                unselectedColor = Color(0xFFB3B3B3),
                selectedColor = ColorTokens.tertiaryDark,
                tabs = listOf(MainTab.HOME, MainTab.MINE),
                onTabClick = remember(holder) { DestinationClickHandler(holder) }
            )
        }
    ) { innerPaddings ->
        NavHostScreen(
            modifier = Modifier.padding(innerPaddings).fillMaxSize(),
            viewModel = model,

            navController = holder.navController,
            onAction = onAction
        )
    }
}
