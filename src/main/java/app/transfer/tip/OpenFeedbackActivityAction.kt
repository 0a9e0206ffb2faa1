/*
 * Starts FeedbackActivity with an explicit intent from the held context each time it is invoked;
 * TransferComposables uses it as the feedback action.
 */
package app.transfer.tip

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity

class OpenFeedbackActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, FeedbackActivity::class.java))
    }
}
