/*
 * Checks that ConfirmDialog's dismissOnBackPress decides whether a back press on the dialog asks
 * for dismissal, by counting onDismissRequest calls.
 */
package app.dialog

import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /** Shows the dialog, presses back on it and returns how often it asked to be dismissed. */
    private fun dismissalsOnBack(dismissOnBackPress: Boolean): Int {
        var dismissals = 0
        rule.setContent {
            ConfirmDialog(
                content = "Keep the transfer running?",
                dismissOnBackPress = dismissOnBackPress,
                positiveButton = DialogButtonParams("OK") {},
                onDismissRequest = { dismissals++ }
            )
        }
        rule.onNodeWithText("Keep the transfer running?").assertExists()
        // Back is sent to the showing dialog's own dispatcher, as the dialog window would receive
        // it, not to the activity's.
        rule.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed() }
        // Lets the dismissal callback and any recomposition finish before the count is read.
        rule.waitForIdle()
        return dismissals
    }

    @Test fun staysOnBackWhenBackPressIsOff() {
        assertEquals(0, dismissalsOnBack(dismissOnBackPress = false))
        // The dialog text is still shown after back.
        rule.onNodeWithText("Keep the transfer running?").assertExists()
    }

    @Test fun backDismissesByDefault() {
        // With the flag on, one back press gives exactly one dismissal request.
        assertEquals(1, dismissalsOnBack(dismissOnBackPress = true))
    }
}
