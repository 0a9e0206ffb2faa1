/*
 * Hosts the document-tree permission screen: onCreate draws edge to edge, sets
 * AuthPermissionScreen as content with this activity passed down, and logs a page-visit analytics
 * event; documentLauncher later carries the picker's result to AuthPermissionResultCallback.
 */
package com.ellerix.itransorline.ui.moudle.authpermission

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import app.context.ApplicationHolder
import app.screen.AuthPermissionResultCallback
import app.theme.AppTheme
import com.umeng.analytics.MobclickAgent

class AuthFilePermissionActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme.ThemeContent {
                AuthPermissionScreen(
                    activity = this
                )
            }
        }

        MobclickAgent.onEvent(
            ApplicationHolder.application,
            "访问media文件授权页",
        )
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    val documentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AuthPermissionResultCallback(this)
    )

}
