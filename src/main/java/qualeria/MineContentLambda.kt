package qualeria

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws the account line: LoginPrompt with the log-in and sign-up links, or the title.
 */
val MineContentLambda = fun(
    title: String,
    modifier: Modifier,
    onLogIn: () -> Unit,
    onSignUp: () -> Unit,
    onClick: () -> Unit,
    changed: Int,
    default: Int,
): @Composable () -> Unit = {
    LoginPrompt(title, modifier, onClickAccount = onClick, onLogIn = onLogIn, onSignUp = onSignUp)
}
