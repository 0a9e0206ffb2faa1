/*
 * Opens the accessibility description screen, then sets the shared visibility state to false so
 * composables reading it hide.
 */
package app.transfer.nav

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.tutorial.accessibility.AccessibilityDescActivity
import androidx.compose.runtime.MutableState

public class OpenAccessibilityAction(private val context: Context, private val visibleState: MutableState<Boolean>) : Function0<Unit> {
    public override fun invoke() {
        context.startActivity(Intent(context, AccessibilityDescActivity::class.java))
        // Skipped if startActivity throws, so the state stays true.
        visibleState.value = false
    }
}
