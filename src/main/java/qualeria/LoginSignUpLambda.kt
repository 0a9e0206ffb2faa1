/*
 * Returns an offset handler that calls onLogIn or onSignUp when the clicked offset carries a
 * log_in or sign_up annotation.
 */
package qualeria

import androidx.compose.ui.text.AnnotatedString

val LoginSignUpLambda = fun(annotatedText: AnnotatedString, onLogIn: () -> Unit, onSignUp: () -> Unit): (Int) -> Unit = {

    if (annotatedText.getStringAnnotations("log_in", it, it).firstOrNull() != null) onLogIn()
    if (annotatedText.getStringAnnotations("sign_up", it, it).firstOrNull() != null) onSignUp()
}
