/*
 * Shows the about screen inside the app theme, filling a white window padded below the status bar;
 * the screen's back callback finishes the activity.
 */
package com.ellerix.itransorline.ui.moudle.about

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.about.AboutScreen
import app.theme.AppTheme

/**
 * The about page, opened from the Mine tab; its back arrow closes it.
 */
class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // The background comes before the status-bar padding in the chain, so the white
                // also fills the area behind the status bar.
                AboutScreen(
                    modifier = Modifier.fillMaxSize().background(Color.White).statusBarsPadding(),
                    onBack = ::finish
                )
            }
        }
    }
}
