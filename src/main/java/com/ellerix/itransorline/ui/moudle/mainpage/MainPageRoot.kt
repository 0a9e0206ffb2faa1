package com.ellerix.itransorline.ui.moudle.mainpage

import androidx.compose.runtime.Composable
import app.theme.AppTheme as Message

/**
 * Top-level main-page composable; the whole scaffold runs inside Message.
 */
@Composable
fun MainPageRoot(context: MainActivity) {
    Message {

        MainPageScaffold(context)
    }
}
