/*
 * Bundles a nav controller and a coroutine scope into one object for the navigation handlers.
 */
package app.mainpage

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class NavigationHolder(
    val navController: NavHostController,
    val coroutineScope: CoroutineScope
)
