/*
 * Wraps MainPageContent in a full-screen Material3 Surface, which supplies the page's background
 * and content color.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MainPageScaffold(activity: MainActivity) {
    Surface(modifier = Modifier.fillMaxSize()) {

        MainPageContent(activity)
    }
}
