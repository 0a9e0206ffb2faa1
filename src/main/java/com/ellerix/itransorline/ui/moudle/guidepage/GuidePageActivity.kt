/*
 * Shows a full-screen privacy consent screen as the activity's only content and sends the user
 * either onward or back from it.
 */
package com.ellerix.itransorline.ui.moudle.guidepage

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.utils.SpUtils
import androidx.compose.material3.Surface
import androidx.core.view.WindowCompat
import privacy.PrivacyDialogContent
import app.theme.AppTheme
import androidx.compose.ui.Modifier

class GuidePageActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, and the Surface then fills the whole window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                Surface(
                    Modifier.fillMaxSize()
                ){
                    // Disagreeing acts like a back press. Agreeing first stores guide version 1 in
                    // the config, then opens MainActivity and finishes this activity so back does
                    // not return to it.
                    PrivacyDialogContent(
                        onPrivacyDisagree = {
                            onBackPressed()
                        },
                        onNext = {
                            SpUtils.Config.guideVersion = 1

                            startActivity(Intent(this,MainActivity::class.java))
                            finish()
                        },
                    )
                }

            }
        }

    }
}
