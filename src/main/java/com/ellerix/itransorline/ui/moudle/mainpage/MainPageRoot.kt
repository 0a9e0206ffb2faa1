package com.ellerix.itransorline.ui.moudle.mainpage

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Top-level main-page composable; the whole scaffold runs inside AppTheme.
 */
@Composable
fun MainPageRoot(activity: MainActivity) {
    AppTheme {

        MainPageScaffold(activity)
    }
}
