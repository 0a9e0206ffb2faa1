package com.ellerix.itransorline.ui.moudle.tutorial

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import app.semantics.FAQScreen
import app.theme.AppTheme

/**
 * The FAQ page under the app theme; its back control finishes this activity.
 */
class FAQActivity : ComponentActivity() {
    companion object{
        const val defaultIndex = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge-to-edge behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                // FAQScreen draws the FAQs; its back arrow finishes this activity and returns to
                // the previous one.
                FAQScreen(modifier = Modifier.fillMaxSize(), onBack = {
                    finish()
                })
            }
        }
    }
}
