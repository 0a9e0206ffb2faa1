package com.ellerix.itransorline.ui.moudle.mainpage

import androidx.compose.runtime.Composable
import app.pager.Message

/**
 * Top-level main-page composable; the whole scaffold runs inside Message.
 */
@Composable
fun MainPageRoot(context: MainActivity) {
    Message {
        MainPageScaffold(context)
    }
}
