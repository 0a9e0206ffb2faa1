/*
 * Callable that navigates to a route with an optional options block, so screens can be given a
 * navigation callback instead of the controller.
 */
package app.transfer.nav

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavRouteRegistrar(val navController: NavHostController) : (String, ((NavOptionsBuilder) -> Unit)?) -> Unit {

   override fun invoke(route: String, builder: ((NavOptionsBuilder) -> Unit)?) {
      navController.navigate(route, NavigateOptionsLambda(builder))
   }
}
