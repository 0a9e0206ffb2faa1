/*
 * Renders the sign-up form and reacts to sign-up results from the view model. SignUpScreen
 * collects viewModel.resultEventFlow through a SignUpResultCollector and passes the view model's
 * signUp method to SignUpForm. The form therefore only validates and submits, and results arrive
 * separately through the flow. SignUpForm keeps five text inputs and a step number in saveable
 * state. Pressing the button checks the fields in order, sets step to the number of the first
 * failing field so that field shows its error, and calls onSignUp only when every check passes.
 * Two clickable texts below the button lead to the login screen and to the terms and privacy
 * pages.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.login.LoginViewModel
import app.pager.ComposeComponents
import app.prefs.ContextUtils
import app.prefs.isValidEmail
import app.log.LogUtil
import app.theme.ColorTokens

@Composable
fun SignUpScreen(
    modifier: Modifier,
    viewModel: LoginViewModel,
    onGoLoginIn: () -> Unit,
) {
    val context = LocalContext.current
    // Collection runs while this screen stays composed and restarts only if the flow instance
    // changes. A successful result calls onGoLoginIn, the same callback the login link uses.
    LaunchedEffect(viewModel.resultEventFlow) {
        viewModel.resultEventFlow.collect(SignUpResultCollector(context, onGoLoginIn))
    }
    // The method reference keeps the form independent of the view model; results of the call come
    // back only through the flow collected above.
    SignUpForm(modifier, onGoLoginIn, viewModel::signUp)
}

@Composable
fun SignUpForm(
    modifier: Modifier,
    onGoLoginIn: () -> Unit,
    onSignUp: (email: String, password: String, firstName: String, lastName: String) -> Unit,
) {
    // step is 0 when no field is flagged, otherwise 1 to 5 for email, password, confirm password,
    // first name and last name, and each field's error flag compares step against its own number.
    val step = rememberSaveable(init = StepStateFactory)
    // Each factory object serves directly as the init lambda, so every field starts empty and
    // keeps its text across recreation.
    val email = rememberSaveable(init = EmailStateFactory)
    val password = rememberSaveable(init = PasswordStateFactory)
    val confirmPassword = rememberSaveable(init = ConfirmPasswordStateFactory)
    val firstName = rememberSaveable(init = FirstNameStateFactory)
    val lastName = rememberSaveable(init = LastNameStateFactory)
    val context = LocalContext.current

    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_sign_up_header),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 62.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(id = R.string.sign_up_title),
            modifier = Modifier.padding(start = 24.dp, top = 32.dp),
            color = ColorTokens.outlineDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Email edits are stored unfiltered; emptiness and format are checked only when the button
        // is pressed.
        ComposeComponents.styledTextField(
            value = email.value,
            onValueChange = {
                LogUtil.logDebug("---onValueChange: $it")
                email.value = it
            },
            hint = "*" + stringResource(id = R.string.email),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 20.dp)
                .fillMaxWidth(),
            error = step.value == 1,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        )
        // An edit that would exceed 16 characters is dropped whole rather than truncated, so
        // pasting 20 characters leaves the previous value; the 6-character minimum is enforced
        // only on submit.
        ComposeComponents.labeledTextField(
            value = password.value,
            onValueChange = { if (it.length <= 16) password.value = it },
            hint = "*" + stringResource(id = R.string.new_password),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 12.dp)
                .fillMaxWidth(),
            error = step.value == 2,
            imeAction = ImeAction.Next
        )
        // Uses the same 16-character cap as the password, so a matching confirmation can always be
        // typed.
        ComposeComponents.labeledTextField(
            value = confirmPassword.value,
            onValueChange = { if (it.length <= 16) confirmPassword.value = it },
            hint = "*" + stringResource(id = R.string.confirm_password),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 12.dp)
                .fillMaxWidth(),
            error = step.value == 3,
            imeAction = ImeAction.Next
        )

        // Names have no length or character limit; the submit check looks only at emptiness.
        ComposeComponents.styledTextField(
            value = firstName.value,
            onValueChange = { firstName.value = it },
            hint = "*" + stringResource(id = R.string.firstname),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 12.dp)
                .fillMaxWidth(),
            error = step.value == 4,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
        )
        ComposeComponents.styledTextField(
            value = lastName.value,
            onValueChange = { lastName.value = it },
            hint = "*" + stringResource(id = R.string.lastname),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 12.dp)
                .fillMaxWidth(),
            error = step.value == 5,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
        )

        ComposeComponents.actionButton(
            text = stringResource(id = R.string.sign_up),
            modifier = Modifier
                .padding(start = 42.dp, end = 42.dp, top = 30.dp)
                .fillMaxWidth()
        ) {
            // The when picks the first failing rule in field order and yields a pair of step
            // number and message resource. For example, a valid email with password "abc" gives 2
            // to tip_password_length, so only the password field is flagged.
            step.value = when {
                email.value.isEmpty() -> 1 to R.string.tip_input_email
                !isValidEmail(email.value) -> 1 to R.string.tip_invalid_email
                // The range is inclusive, so 6 and 16 characters both pass, and 16 matches the
                // input cap above.
                password.value.length !in 6..16 -> 2 to R.string.tip_password_length
                // Rejects space, control characters and anything above U+007F, so "pass word" or
                // an accented letter fails here even at a valid length.
                password.value.any { it <= ' ' || it > '\u007F' } -> 2 to R.string.tip_password_format
                // Reached only after the password itself passes, so a mismatch is never reported
                // for an invalid password.
                confirmPassword.value != password.value -> 3 to R.string.tip_passwords_not_match
                firstName.value.isEmpty() -> 4 to R.string.tip_please_enter_first_name
                lastName.value.isEmpty() -> 5 to R.string.tip_please_enter_last_name

                else -> 0 to 0
            }.also {
                // A first value of 0 means every rule passed. The trailing .first also stores 0 in
                // step, which clears all error flags. Failures show the chosen message as a toast
                // instead.
                if (it.first == 0) {
                    onSignUp(email.value, password.value, firstName.value, lastName.value)
                } else {
                    ContextUtils.showToastFromRes(it.second, context)
                }
            }.first
        }

        // go to login
        val annotatedStr = remember {
            // Only the appended log-in text carries the "sign_up" annotation, so the click handler
            // below reacts to that word alone.
            buildAnnotatedString {
                append(context.getString(R.string.head_sign_up_go_login))
                pushStringAnnotation("sign_up", "")
                pushStyle(SpanStyle(color = ColorTokens.tertiaryDark, textDecoration = TextDecoration.Underline))
                append(context.getString(R.string.log_in))
                // The two pops close the style and the annotation, in reverse order of the pushes.
                pop(); pop()
            }
        }
        // The tap offset is looked up against the "sign_up" annotation; taps on the leading text
        // find nothing and do nothing.
        ClickableText(
            text = annotatedStr,
            modifier = Modifier
                .padding(top = 20.dp, bottom = 10.dp)
                .align(Alignment.CenterHorizontally),
            onClick = { position ->
                annotatedStr.getStringAnnotations("sign_up", position, position)
                    .firstOrNull()?.also { onGoLoginIn() }
            }
        )

        // flexible space above the legal text
        Spacer(modifier = Modifier.weight(1f))

        // privacy and terms
        val bodyStr = remember {
            val privacyStr = context.getString(R.string.content_sign_up_bottom_link)
            val termsStr = context.getString(R.string.term_of_use)
            val privacyPolicy = context.getString(R.string.privacy_policy)
            buildAnnotatedString {
                // Pieces equal to $1 or $2 become the linked terms or privacy text, and anything
                // else is appended as plain text. For example, "Agree to #01;$1#01; and #01;$2"
                // splits into "Agree to ", "$1", " and ", "$2".
                privacyStr.split("#01;").forEach {
                    when (it) {
                        "\$1" -> {
                            // This annotation name must match the one the click handler below
                            // looks up.
                            pushStringAnnotation("term_of_use", "")
                            pushStyle(
                                SpanStyle(
                                    color = ColorTokens.tertiaryDark,
                                    textDecoration = TextDecoration.Underline
                                )
                            )
                            append(termsStr)
                            pop()
                            pop()
                        }
                        "\$2" -> {
                            pushStringAnnotation("privacy", "")
                            pushStyle(
                                SpanStyle(
                                    color = ColorTokens.tertiaryDark,
                                    textDecoration = TextDecoration.Underline
                                )
                            )
                            append(privacyPolicy)
                            pop()
                            pop()
                        }
                        else -> append(it)
                    }
                }
            }
        }
        // Both annotations are checked on every tap. Because their spans don't overlap, at most
        // one page opens, and taps on plain text open none.
        ClickableText(
            text = bodyStr,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 32.dp)
                .align(Alignment.CenterHorizontally),
            style = TextStyle(color = ColorTokens.secondaryText, fontSize = 12.sp),
            onClick = {
                bodyStr.getStringAnnotations("term_of_use", it, it).firstOrNull()
                    ?.let { annotation ->
                        ContextUtils.openUrl(context, "https://www.vendor.example/company/terms-conditions-2018-05/")
                    }
                bodyStr.getStringAnnotations("privacy", it, it).firstOrNull()
                    ?.let { annotation ->
                        ContextUtils.openUrl(context, "https://www.vendor.example/company/privacy-policy-2018-05/")
                    }
            }
        )
    }
}
