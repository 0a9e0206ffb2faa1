package app.haptic

import android.view.HapticFeedbackConstants
import android.view.View

class HapticViewFeedback(private val view: View) : HapticAction {
    override fun performHaptic() {
        // Uses the light text-handle tick; the boolean result of performHapticFeedback is ignored.
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
