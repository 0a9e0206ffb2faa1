/*
 * Click callback for annotated text: it takes a character offset and opens FeedbackActivity only
 * when a "Feedback" annotation covers that offset. Other offsets do nothing.
 */
package app.backup

import android.content.Context
import android.content.Intent
import androidx.compose.ui.text.AnnotatedString
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity

class FeedbackClickHandler(
    private val feedbackSource: AnnotatedString,
    private val context: Context,
) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        feedbackSource.getStringAnnotations("Feedback", offset, offset).firstOrNull()?.let {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
