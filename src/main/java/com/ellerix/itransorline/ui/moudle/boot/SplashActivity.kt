/*
 * Routes app launch: as task root it starts the guide pages or the main screen, chosen by the
 * stored guide version, then finishes itself so it does not remain in the back stack.
 */
package com.ellerix.itransorline.ui.moudle.boot

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ellerix.itransorline.ui.moudle.guidepage.GuidePageActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.utils.SpUtils

class SplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before the activity's own onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // The task already holds other activities, so this instance closes without routing again.
        if (!isTaskRoot) {
            finish()

            return
        }

        val gate = splashScreen.also { gate ->
            gate.setKeepOnScreenCondition { true }

            // Any stored value other than exactly 1 sends the user through the guide pages.
            if (SpUtils.Config.guideVersion != 1) {
                startActivity(Intent(this, GuidePageActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }

            finish()
        }

        // Replaces the keep-on-screen condition so the splash is no longer held once routing is
        // done.
        gate.setKeepOnScreenCondition { false }
    }

}
