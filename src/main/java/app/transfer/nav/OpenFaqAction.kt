/*
 * Opens the FAQ screen, then clears the shared visibility state so composables reading it hide.
 */
package app.transfer.nav

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.tutorial.FAQActivity
import androidx.compose.runtime.MutableState

public class OpenFaqAction(private val context: Context, private val visibleState: MutableState<Boolean>) : Function0<Unit> {
    public override fun invoke() {
        context.startActivity(Intent(context, FAQActivity::class.java))
        // Cleared only after startActivity returns without throwing.
        visibleState.value = false
    }
}
