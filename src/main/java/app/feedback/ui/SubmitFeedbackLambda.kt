/*
 * Submit action for the feedback form: it checks the email first, then the content, and calls
 * FeedbackViewModel.submit only when both pass. A failure shows a toast and sets errorState to 1
 * for the email or 2 for the content. ClearEmailErrorLambda and ClearContentErrorLambda reset
 * these codes when their field gains focus again.
 */
package app.feedback.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackViewModel
import app.prefs.ContextUtils
import app.prefs.isValidEmail

/**
 * Lambda类：提交反馈操作
 */
class SubmitFeedbackLambda(
    private val focusManager: FocusManager,
    private val context: Context,
    private val viewModel: FeedbackViewModel,
    private val emailState: MutableState<String>,
    private val errorState: MutableState<Int>,
    private val contentState: MutableState<String>,
    private val shareLogsState: MutableState<Boolean>
) : Function0<Unit> {
    
    override fun invoke() {
        // Focus is cleared before validation, so refocusing a field after an error fires its
        // clear-error listener.
        focusManager.clearFocus(false)
        val email = emailState.value
        // The checks run in order: an empty email gets the cancel-email warning, a non-empty but
        // invalid one gets the input-email prompt, and null means the email passed.
        val errorMsg: Int? = when {
            email.isEmpty() -> R.string.dialog_warn_cancel_email
            !email.isValidEmail() -> R.string.dialog_feedback_input_email
            else -> null
        }
        when (errorMsg) {
            null -> {
                if (contentState.value.isEmpty()) {
                    ContextUtils.showToastFromRes(R.string.dialog_feedback_input_content, context)

                    errorState.value = 2
                } else {
                    // A passing form clears any earlier error code before submitting.
                    errorState.value = 0
                    viewModel.submit(emailState.value, contentState.value, shareLogsState.value)
                }
            }
            else -> {
                val msg = context.getString(errorMsg)
                ContextUtils.showToastMessage(context, msg)
                errorState.value = 1
            }
        }
    }
}
