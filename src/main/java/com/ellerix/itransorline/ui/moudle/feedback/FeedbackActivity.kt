/*
 * Shows the feedback screen: onCreate logs a page-visit analytics event, lets content draw behind
 * the system bars and sets FeedbackSurface in the app theme, passing this activity so the back
 * action can finish it.
 */
package com.ellerix.itransorline.ui.moudle.feedback

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.context.ApplicationHolder
import app.theme.AppTheme
import com.umeng.analytics.MobclickAgent

class FeedbackActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobclickAgent.onEvent(
            ApplicationHolder.application,
            "访问我的页-反馈模块页",
        )

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme.ThemeContent {
                FeedbackSurface(
                    activity = this
                )
            }
        }
    }

}
