/*
 * Renders the intro screen with do-nothing disagree and next callbacks.
 */
package privacy

import androidx.compose.runtime.Composable

@Composable
fun PrivacyDialogPreview() {
    PrivacyDialogContent(NoOpAction, EmptyAction)
}
