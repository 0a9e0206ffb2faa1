/*
 * Turns the feedback model's integer event codes into UI reactions. It mirrors event 1 into a
 * progress flag that the caller owns and shows toasts for events 2 and 3. It suspends until the
 * flow ends or the caller's coroutine is cancelled.
 */
package app.feedback.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.compose.runtime.MutableState
import app.prefs.ContextUtils
import com.ellerix.itransorline.R
import kotlinx.coroutines.flow.Flow

// Event 1 shows the progress dialog, 2 reports success and leaves, 3 asks to retry
suspend fun handleFeedbackEvents(
    context: Context,
    onBack: () -> Unit,
    progress: MutableState<Boolean>,
    events: Flow<Int>
) {
    events.collect { event ->
        progress.value = event == 1
        when (event) {
            2 -> {
                val resources = context.resources
                val success = resources.getString(R.string.feedback_success)
                val spannable = SpannableString(success)
                val size = resources.getDimensionPixelSize(R.dimen.dp_16)
                val drawable = resources.getDrawable(R.drawable.ic_success)
                // The bounds must be set before the ImageSpan wraps the drawable. The span covers
                // the first character of the success text, so the icon is drawn in its place.
                drawable.setBounds(0, 0, size, size)
                val imageSpan = ImageSpan(drawable)
                spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ContextUtils.showToast(context, spannable)
                // onBack runs right after the toast, so a successful submit closes the screen.
                onBack()
            }

            3 -> {
                val failed = context.getString(R.string.hint_network_retry)
                ContextUtils.showToast(context, failed)

            }
        }

    }
}
