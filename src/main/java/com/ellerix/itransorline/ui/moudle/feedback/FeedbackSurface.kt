/*
 * Fills the window with a Material 3 Surface for the themed background and places the feedback
 * content, passing the activity through.
 */
package com.ellerix.itransorline.ui.moudle.feedback

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FeedbackSurface(
    activity: FeedbackActivity
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        FeedbackContent(
            activity = activity
        )
    }
}
