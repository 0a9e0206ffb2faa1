/*
 * Hosts the login flow. A Scaffold draws the gradient behind a two-route NavHost ("login_in" and
 * "sign_up"), and both screens share one LoginViewModel. The flow ends through onFinish when
 * emailPresenceFlow emits true, and a dialog is shown while isLoading holds true.
 */
package app.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.dialog.showDialog
import com.ellerix.itransorline.ui.moudle.login.LoginViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun LoginScreen(
    modifier: Modifier,
    viewModel: LoginViewModel = viewModel(),
    navController: NavHostController = rememberNavController(),
    route: String = "login_in",
    onBack: () -> Unit
) {
    // The start destination comes from the caller, so the flow can open directly on "sign_up".
    NavHost(
        navController = navController,
        startDestination = route,
        modifier = modifier,
    ) {
        composable(route = "login_in") {
            // This call resolves to the LoginScreen overload that takes onGoSignUp, not to this
            // function.
            LoginScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                onGoSignUp = {
                    navController.navigate("sign_up"){
                        // This pops back to the start route and saves the state of the popped
                        // entries. launchSingleTop prevents stacking a second "sign_up", and
                        // restoreState brings back any state saved earlier.
                        popUpTo(route, PopUpToSaveState )
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                onBack = onBack
            )

        }

        composable(route = "sign_up") {
            // Returning to login removes "sign_up" from the back stack rather than pushing
            // "login_in" on top of it.
            SignUpScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                onGoLoginIn = {
                    navController.navigate(
                        route = "login_in",
                        builder = NavigateLoginPopUp
                    )
                }
            )
        }
    }
}

@Composable
fun LoginNavHost(
    modifier: Modifier,
    startRoute: String,
    viewModel: LoginViewModel = viewModel(),
    onFinish: () -> Unit,
    onBack: () -> Unit
) {
    // The key is the isLoading flow object, not its value, so collection restarts only if that
    // object changes. Otherwise it lasts for the whole composition.
    LaunchedEffect(viewModel.isLoading) {
        viewModel.emailPresenceFlow.collectLatest {
            if (it) {
                onFinish()
            }
        }
    }
    val isLoading by viewModel.isLoading.collectAsState()
    // This controller is created here and passed down, so the default rememberNavController in
    // LoginScreen is not used.
    val navController = rememberNavController()
    Scaffold(
        modifier = modifier,
        containerColor = Color.White

    ) {
        // drawBehind comes before padding, so the gradient fills the full Scaffold content area,
        // including the inset region.
        LoginScreen(
            modifier = Modifier
                .drawBehind(GradientBackgroundDrawer)
                .padding(it)
                .fillMaxSize(),
            viewModel = viewModel,
            navController = navController,
            route = startRoute,
            onBack = onBack,
        )
    }
    if (isLoading) {
        // This call runs from composition only while isLoading is true. Its callback is
        // NoOpCallback, which does nothing.
        showDialog(false, NoOpCallback)
    }
}
