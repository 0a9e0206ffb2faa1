/*
 * Opens the feedback screen, then clears the shared visibility state so composables reading it
 * hide.
 */
package app.transfer.nav

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import androidx.compose.runtime.MutableState

public class OpenFeedbackAction(private val context: Context, private val visibleState: MutableState<Boolean>) : Function0<Unit> {
    public override fun invoke() {
        context.startActivity(Intent(context, FeedbackActivity::class.java))
        // Cleared only after startActivity returns without throwing.
        visibleState.value = false
    }
}
