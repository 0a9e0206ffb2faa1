/*
 * Shows FeedbackScreen with a back callback that finishes the activity; remember keyed on the
 * activity keeps one callback instance across recompositions.
 */
package com.ellerix.itransorline.ui.moudle.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.feedback.ui.FeedbackScreen

@Composable
fun FeedbackContent(
    activity: FeedbackActivity
) {
    FeedbackScreen(onBack = remember(activity) {

        FeedbackFinishAction(activity)
    })
}
