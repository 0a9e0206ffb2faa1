/*
 * Shows a scrollable login form and runs a login attempt once the form's own checks pass.
 * LoginForm keeps the typed email and password, checks them when the button is pressed, and passes
 * only accepted values to its onLogin callback. LoginScreen turns that callback into a
 * LoginCoroutine launched in the view model's scope. It also listens to the view model's login
 * events to show a toast and to leave the screen after a success.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.pager.ComposeComponents.actionButton as PrimaryButton
import app.pager.ComposeComponents.labeledTextField as PasswordTextFieldWithError
import app.pager.ComposeComponents.styledTextField as OutlinedTextFieldWithError
import app.prefs.ContextUtils
import app.prefs.InputValidator
import app.theme.ColorTokens
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.login.LoginViewModel
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    modifier: Modifier,
    viewModel: LoginViewModel,
    onGoSignUp: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on the flow instance, so collection restarts only if a different flow object is
    // supplied, and it is cancelled when this screen leaves composition.
    LaunchedEffect(viewModel.loginEventFlow) {
        viewModel.loginEventFlow.collect {
            // Each event is a pair: first tells success or failure, and second is an optional
            // message that is used only on failure, with a default failure text when it is null.
            if (it.first) {
                ContextUtils.showToastMessage(context, context.getString(R.string.hint_login_success))
                // onBack runs only after a successful login, after the toast is queued.
                onBack()
            } else ContextUtils.showToastMessage(
                context,
                it.second ?: context.getString(R.string.hint_login_failed)
            )
        }
    }
    LoginForm(modifier,
        onLogin = { email, password ->
            viewModel.viewModelScope.launch {
                // Launched in viewModelScope rather than a composition scope, so the attempt keeps
                // running while the ViewModel lives, even if the screen is recomposed or removed;
                // arguments are passed as password, then email.
                LoginCoroutine(viewModel, password, email).execute()
            }
        },
        onGoSignUp = onGoSignUp,
        onBack = onBack)


}

@Composable
fun LoginForm(
    modifier: Modifier,
    onLogin: (String, String) -> Unit,
    onGoSignUp: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // rememberSaveable keeps the inputs and error flags across configuration changes, so a
        // rotated screen keeps the typed text and the red error state.
        var email by rememberSaveable { mutableStateOf("") }
        var emailError by rememberSaveable { mutableStateOf(false) }
        var password by rememberSaveable { mutableStateOf("") }
        var passwordError by rememberSaveable { mutableStateOf(false) }

        // The 40dp box minus 8dp padding on each side leaves 24dp for the arrow icon.
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 6.dp, start = 8.dp)
                .size(40.dp)
                .padding(8.dp)
                .clickable(onClick = onBack)
        )

        // Logo
        Image(
            painter = painterResource(R.drawable.logo_home),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 22.dp)
                .align(Alignment.CenterHorizontally),
        )

        Text(
            text = stringResource(id = R.string.all_in_one_solution),
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.CenterHorizontally),
            color = ColorTokens.errorDark,
            fontSize = 13.sp,
        )


        Text(
            text = stringResource(R.string.log_in),
            modifier = Modifier.padding(start = 24.dp, top = 62.dp),
            color = ColorTokens.outlineDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,

            )

        // Email Input
        OutlinedTextFieldWithError(
            value = email,
            onValueChange = { email = it },
            hint = "*" + stringResource(R.string.email_address),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 20.dp)
                .fillMaxWidth(),
            error = emailError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
        )
        // Input longer than 16 characters is dropped, so the field can never hold more than the 16
        // that validation accepts.
        PasswordTextFieldWithError(
            value = password,
            onValueChange = {
                if (it.length <= 16) password = it
            },
            hint = "*" + stringResource(R.string.password),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 16.dp)
                .fillMaxWidth(),
            error = passwordError,
            imeAction = ImeAction.Done,
        )

        Text(
            text = stringResource(R.string.forgot_password),
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally)
                .clickable {
                    ContextUtils.openUrl(context, "https://account.vendor.example/reset-password")
                },
            color = ColorTokens.tertiaryDark,
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline
        )

        // aspectRatio takes its height from the available width, giving height = width / 0.8; on a
        // 320dp-wide column this gap is 400dp.
        Spacer(Modifier.aspectRatio(0.8f))

        PrimaryButton(
            text = stringResource(R.string.log_in),
            modifier = Modifier
                .padding(top = 20.dp, start = 42.dp, end = 42.dp)
                .fillMaxWidth(),
            onClick = {
                // first: 1 = email error, 2 = password error, 0 = valid; second: message resource
                val flag: Pair<Int, Int>
                val em = email
                val pwd = password
                if (em.isEmpty()) {
                    // Checks run in order and stop at the first failure, so the password is not
                    // checked while the email is empty or malformed.
                    flag = 1 to R.string.pls_enter_an_email
                } else if (!InputValidator.isValidEmail(em)) {
                    flag = 1 to R.string.pls_enter_a_valid_email_address
                } else {
                    val len = pwd.length
                    // Accepts 6 to 16 characters: a 5-character password gives flag 2 and the
                    // length toast, while a 16-character one gives 0 and proceeds.
                    if (6 <= len && len < 17) {
                        flag = 0 to 0
                    } else flag = 2 to R.string.tost_pwd_len
                }
                emailError = flag.first == 1
                passwordError = flag.first == 2
                if (flag.first == 1 || flag.first == 2)
                    ContextUtils.showToastFromRes(flag.second, context)
                else {
                    // Reached only when flag.first is 0; the values captured in em and pwd are the
                    // ones that passed validation.
                    onLogin(em, pwd)
                }


            }
        )

        // Only the sign-up word carries the annotation, because pushStringAnnotation is called
        // after the prompt text and pop() closes it right after the styled span.
        val annotatedText = buildAnnotatedString {
            append(stringResource(R.string.no_account))

            pushStringAnnotation("link_go_sign_up", "")
            withStyle(
                style = SpanStyle(
                    color = ColorTokens.tertiaryDark,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(context.getString(R.string.sign_up))
            }
            pop()
        }

        // onClick gives the character offset of the tap; looking up annotations at start = end =
        // offset finds the sign-up tag only when the tap lands on that span, so taps on the prompt
        // text do nothing.
        ClickableText(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 10.dp)
                .align(Alignment.CenterHorizontally),
            text = annotatedText, onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "link_go_sign_up", start = offset, end = offset
                ).firstOrNull()?.let { onGoSignUp() }
            })

        // The closing gap is a square, with height equal to the column width, so the content can
        // scroll clear of the bottom edge.
        Spacer(Modifier.aspectRatio(1f))
    }
}
