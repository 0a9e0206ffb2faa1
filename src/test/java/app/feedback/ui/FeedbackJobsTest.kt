/*
 * Tests FeedbackActivity under Robolectric against the shared MembershipServer, which records each
 * feedback as a map of fields and each upload by its path. A submit checks first that an email is
 * given, then its format, then that content is given. A valid submit sends the form, uploads the
 * log files when the share-logs tick is set, then closes the page with a toast. Back leaves at
 * once from an empty form and asks first once a message is typed.
 */
package app.feedback.ui

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.log.LoggerHolder
import com.alibaba.fastjson.JSON
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.field
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.type
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.unsigned
import com.ellerix.itransorline.until
import java.io.File
import membership.server.MembershipServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    /**
     * The tests read what the app sent from this instance's feedback and uploads.
     */
    private val server = MembershipServer.shared

    @Before fun clean() = resetServer()

    /** The controls without text: the share-logs tick, then (Scaffold lists its top bar last) the back arrow. */
    private fun bare(index: Int): SemanticsNodeInteraction =
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true))[index]

    /**
     * Opens the page directly, without going through the main page.
     */
    private fun feedbackPage() = ActivityScenario.launch<FeedbackActivity>(Intent(app, FeedbackActivity::class.java))

    private fun finishing(page: ActivityScenario<FeedbackActivity>): Boolean {
        var finishing = false
        // onActivity runs synchronously on the main thread, so the flag is read after it is set.
        page.onActivity { finishing = it.isFinishing }
        return finishing
    }

    @Test fun feedbackWithLogsReachesTheServerWithTheUploadedLogAndThePageCloses() {
        register()
        LoggerHolder.logInfo("restore stopped at 50%")
        val logs = File(app.cacheDir, "logger")
        // Waits until a file in the cache logger folder holds the line, as the write may finish
        // after logInfo returns.
        compose.until { logs.listFiles()?.any { it.readText().contains("restore stopped") } == true }

        val main = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        compose.tap("Feedback", scroll = false)
        // Robolectric only records the intent; it is launched after the main page is closed.
        val intent = shadowOf(app).nextStartedActivity
        main.close()
        val page = ActivityScenario.launch<FeedbackActivity>(intent)
        compose.type("Enter your email address", "ann@example.com")
        compose.type("Describe the problem you met", "The restore stops halfway")
        // The counter shows the message length: "The restore stops halfway" is 25 characters.
        compose.onNodeWithText("25/1500").assertExists()
        compose.tap("Submit", scroll = false)
        compose.until { finishing(page) }

        // single fails unless exactly one feedback reached the server.
        val sent = server.feedback.single()
        assertEquals(server.account("ann@example.com")!!.memberId, sent["account_id"])
        assertEquals("ann@example.com", sent["email"])
        assertEquals("The restore stops halfway", sent["content"])
        // "files" holds a JSON array. Its first entry names a CSV, and its URL minus the server's
        // base URL is the key of the stored upload.
        val file = JSON.parseArray(sent["files"]).getJSONObject(0)
        assertTrue(file.getString("file_name").endsWith(".csv"))
        val upload = server.uploads[file.getString("file_url").removePrefix(server.url)]!!
        assertTrue(String(upload).contains("restore stopped at 50%"))
        // The expected toast text starts with a space.
        assertEquals(" Feedback sent successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test fun submitRefusesAMissingOrBadEmailAndEmptyContentWithTheirHints() {
        feedbackPage()
        compose.tap("Submit", scroll = false)
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast())
        compose.type("Enter your email address", "ann.example.com")
        compose.tap("Submit", scroll = false)
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast())
        // The wrong address is cleared before the right one is typed, so the field does not hold
        // both.
        compose.field("ann.example.com").performTextClearance()
        compose.type("Enter your email address", "ann@example.com")
        compose.tap("Submit", scroll = false)
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast())
        // The message is capped: an edit that reaches 1500 characters is refused.
        compose.type("Describe the problem you met", "x".repeat(1500))
        // The counter staying at 0/1500 shows the field kept its empty text.
        compose.onNodeWithText("0/1500").assertExists()
        // None of these refused submits reached the server.
        assertTrue(server.feedback.isEmpty())
    }

    @Test fun aRefusedSendShowsTheRetryHintAndARetrySendsWithoutLogs() {
        val page = feedbackPage()
        compose.type("Enter your email address", "ann@example.com")
        compose.type("Describe the problem you met", "It crashes")
        // Ticks the share-logs option before the first send.
        bare(0).performClick()
        // Requests outside the configured server go unsigned, and the server refuses them.
        unsigned {
            compose.tap("Submit", scroll = false)
            compose.until { ShadowToast.getTextOfLatestToast() == "Network error, please check your connection and try again" }
        }
        // After the refused send the page stays open and the server holds no feedback.
        assertFalse(finishing(page))
        assertTrue(server.feedback.isEmpty())

        // Outside unsigned the same form is sent and accepted. This retry carries no files and
        // uploads nothing, although the tick was set before the first send.
        compose.tap("Submit", scroll = false)
        compose.until { finishing(page) }
        assertEquals("It crashes", server.feedback.single()["content"])
        assertNull(server.feedback.single()["files"])
        assertTrue(server.uploads.isEmpty())
    }

    @Test fun backLeavesAtOnceOrAsksFirstWhileAMessageIsTyped() {
        val empty = feedbackPage()
        // With nothing typed, the back arrow finishes the page without a dialog.
        bare(1).performClick()
        assertTrue(finishing(empty))
        empty.close()

        val typed = feedbackPage()
        compose.type("Describe the problem you met", "Half a sentence")
        // Once a message is typed, system back shows the leave dialog instead of finishing.
        typed.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Your feedback has not been sent yet. Leave this page anyway?").assertExists()
        compose.tap("Cancel", scroll = false)
        // Cancel closes the dialog and keeps the page open.
        assertFalse(finishing(typed))
        bare(1).performClick()
        compose.tap("Leave", scroll = false)
        assertTrue(finishing(typed))
        // Leaving drops the message: nothing was sent.
        assertTrue(server.feedback.isEmpty())
    }
}
