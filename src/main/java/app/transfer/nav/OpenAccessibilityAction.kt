package app.transfer.nav

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.tutorial.accessibility.AccessibilityDescActivity
import l0.m1_2

public class OpenAccessibilityAction(private val context: Context, private val visibleState: m1_2<Boolean>) : Function0<Unit> {
    public override fun invoke() {
        context.startActivity(Intent(context, AccessibilityDescActivity::class.java))
        // Cleared only after startActivity returns, so a launch that throws leaves visibleState
        // true.
        visibleState.value = false
    }
}
