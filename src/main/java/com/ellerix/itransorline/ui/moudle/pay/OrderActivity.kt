/*
 * Hosts the order page: on creation it reports a MobclickAgent event, then sets the order content
 * inside AppTheme.
 */
package com.ellerix.itransorline.ui.moudle.pay

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.context.ApplicationHolder
import app.theme.AppTheme
import com.umeng.analytics.MobclickAgent
import androidx.core.view.WindowCompat

class OrderActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobclickAgent.onEvent(ApplicationHolder.get(), "访问my order页")
        // With decor fitting off, the content extends under the system bars and must apply insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme {
                // OrderScreenContent(this) yields something callable, which is invoked here to
                // emit the UI.
                OrderScreenContent(this)()
            }
        }
    }
}
