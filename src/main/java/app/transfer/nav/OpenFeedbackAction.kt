package app.transfer.nav

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import l0.m1_2

public class OpenFeedbackAction(private val context: Context, private val visibleState: m1_2<Boolean>) : Function0<Unit> {
    public override fun invoke() {
        context.startActivity(Intent(context, FeedbackActivity::class.java))
        // Cleared only after startActivity returns; if the launch throws, visibleState stays true.
        visibleState.value = false
    }
}
