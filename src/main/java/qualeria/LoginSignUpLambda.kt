package qualeria

import x1.b_2

/**
 * The two tags are checked independently, so an offset matching both runs both callbacks.
 */
val LoginSignUpLambda = fun(annotatedText: b_2, onLogIn: () -> Unit, onSignUp: () -> Unit): (Int) -> Unit = {

    if (annotatedText.a(it, it, "log_in").firstOrNull() != null) onLogIn()
    if (annotatedText.a(it, it, "sign_up").firstOrNull() != null) onSignUp()
}
