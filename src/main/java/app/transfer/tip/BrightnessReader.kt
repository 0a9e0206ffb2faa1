/*
 * Returns the activity window's screenBrightness attribute each time it is invoked, logging a
 * debug line first.
 */
package app.transfer.tip

import androidx.activity.ComponentActivity
import app.log.LogUtil

class BrightnessReader(private val activity: ComponentActivity) : () -> Float {
    override fun invoke(): Float {
        LogUtil.logDebug("rememberBrightnessState...")
        return activity.getWindow().getAttributes().screenBrightness
    }
}
