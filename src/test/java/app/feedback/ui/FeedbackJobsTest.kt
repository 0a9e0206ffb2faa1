package app.feedback.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import app.log.LoggerHolder
import app.prefs.Md5Hasher
import com.alibaba.fastjson.JSON
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import membership.AppConfig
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
    private val server = MembershipServer.shared

    @Before fun clean() {
        server.reset()
        runBlocking { ChannelTracker.client.logout() }
    }

    private fun field(hint: String) = compose.onNode(hasSetTextAction() and hasText(hint))

    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()

    /** The controls without text: the share-logs tick, then (Scaffold lists its top bar last) the back arrow. */
    private fun bare(index: Int): SemanticsNodeInteraction =
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true))[index]

    /** Runs the main thread until [done] holds (the app sends on background threads). */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            if (done()) return
            Thread.sleep(25)
        }
        assertTrue("timed out", done())
    }

    private fun feedbackPage() = ActivityScenario.launch<FeedbackActivity>(Intent(app, FeedbackActivity::class.java))

    private fun finishing(page: ActivityScenario<FeedbackActivity>): Boolean {
        var finishing = false
        page.onActivity { finishing = it.isFinishing }
        return finishing
    }

    @Test fun feedbackWithLogsReachesTheServerWithTheUploadedLogAndThePageCloses() {
        runBlocking { ChannelTracker.tracker.onRegister("ann@example.com", Md5Hasher.toMd5Hex("secret1".toByteArray()), "Ann", "Lee", null, "test") }
        LoggerHolder.logInfo("restore stopped at 50%")
        val logs = File(app.cacheDir, "logger")
        until { logs.listFiles()?.any { it.readText().contains("restore stopped") } == true }

        val main = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        tap("Feedback")
        val intent = shadowOf(app).nextStartedActivity
        main.close()
        val page = ActivityScenario.launch<FeedbackActivity>(intent)
        field("Enter your email address").performTextInput("ann@example.com")
        field("Describe the problem you met").performTextInput("The restore stops halfway")
        compose.onNodeWithText("25/1500").assertExists()
        tap("Submit")
        until { finishing(page) }

        val sent = server.feedback.single()
        assertEquals(server.account("ann@example.com")!!.memberId, sent["account_id"])
        assertEquals("ann@example.com", sent["email"])
        assertEquals("The restore stops halfway", sent["content"])
        val file = JSON.parseArray(sent["files"]).getJSONObject(0)
        assertTrue(file.getString("file_name").endsWith(".csv"))
        val upload = server.uploads[file.getString("file_url").removePrefix(server.url)]!!
        assertTrue(String(upload).contains("restore stopped at 50%"))
        assertEquals(" Feedback sent successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test fun submitRefusesAMissingOrBadEmailAndEmptyContentWithTheirHints() {
        feedbackPage()
        tap("Submit")
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast())
        field("Enter your email address").performTextInput("ann.example.com")
        tap("Submit")
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast())
        field("ann.example.com").performTextClearance()
        field("Enter your email address").performTextInput("ann@example.com")
        tap("Submit")
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast())
        // The message is capped: an edit that reaches 1500 characters is refused.
        field("Describe the problem you met").performTextInput("x".repeat(1500))
        compose.onNodeWithText("0/1500").assertExists()
        assertTrue(server.feedback.isEmpty())
    }

    @Test fun aRefusedSendShowsTheRetryHintAndARetrySendsWithoutLogs() {
        val page = feedbackPage()
        field("Enter your email address").performTextInput("ann@example.com")
        field("Describe the problem you met").performTextInput("It crashes")
        bare(0).performClick()
        // Requests outside the configured server go unsigned, and the server refuses them.
        val url = AppConfig.baseUrl
        AppConfig.baseUrl = "http://unsigned.invalid/"
        try {
            tap("Submit")
            until { ShadowToast.getTextOfLatestToast() == "Network error, please check your connection and try again" }
        } finally {
            AppConfig.baseUrl = url
        }
        assertFalse(finishing(page))
        assertTrue(server.feedback.isEmpty())

        tap("Submit")
        until { finishing(page) }
        assertEquals("It crashes", server.feedback.single()["content"])
        assertNull(server.feedback.single()["files"])
        assertTrue(server.uploads.isEmpty())
    }

    @Test fun backLeavesAtOnceOrAsksFirstWhileAMessageIsTyped() {
        val empty = feedbackPage()
        bare(1).performClick()
        assertTrue(finishing(empty))
        empty.close()

        val typed = feedbackPage()
        field("Describe the problem you met").performTextInput("Half a sentence")
        typed.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Your feedback has not been sent yet. Leave this page anyway?").assertExists()
        tap("Cancel")
        assertFalse(finishing(typed))
        bare(1).performClick()
        tap("Leave")
        assertTrue(finishing(typed))
        assertTrue(server.feedback.isEmpty())
    }
}
