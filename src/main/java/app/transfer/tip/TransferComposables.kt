/*
 * Navigation destination content that shows TransferFailScreen full size. Going back home reopens
 * MainActivity with clear-top and single-top flags, and feedback starts FeedbackActivity, both
 * using the composition's LocalContext.
 */
package app.transfer.tip

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry

object TransferComposables {
    val composableContent: @Composable (NavBackStackEntry) -> Unit = {
        val activity = LocalContext.current
        TransferFailScreen.ShowTransferFailure(
            modifier = Modifier.fillMaxSize(),
            onBackToHome = OpenMainActivityAction(activity),
            onFeedback = OpenFeedbackActivityAction(activity)
        )
    }
}
