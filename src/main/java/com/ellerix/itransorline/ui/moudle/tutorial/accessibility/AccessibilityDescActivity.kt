/*
 * Shows the accessibility guide full screen under the app theme, drawn edge to edge behind the
 * system bars. Its back control uses the activity's own back handling, the same path the system
 * back button takes.
 */
package com.ellerix.itransorline.ui.moudle.tutorial.accessibility

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import app.guide.AccessibilityGuide
import app.theme.AppTheme

class AccessibilityDescActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge-to-edge behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                // The Surface fills the window, so the guide gets a background and content color
                // from the current Material theme.
                Surface(modifier = Modifier.fillMaxSize()){
                    AccessibilityGuide(
                        onBack = { onBackPressed() },
                    )
                }
            }
        }
    }
}
