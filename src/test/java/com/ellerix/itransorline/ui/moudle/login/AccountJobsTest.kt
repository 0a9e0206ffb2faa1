package com.ellerix.itransorline.ui.moudle.login

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import membership.AppConfig
import membership.server.MembershipServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import track.report.InfoReporter

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    private val server = MembershipServer.shared
    private val tracker = ChannelTracker.tracker

    @Before fun clean() {
        server.reset()
        runBlocking { ChannelTracker.client.logout() }
    }

    private fun user() = runBlocking { tracker.user.first() }

    /** An account on the server, logged out in the app. */
    private fun account(email: String, password: String) = runBlocking {
        tracker.onRegister(email, Md5Hasher.toMd5Hex(password.toByteArray()), "Ann", "Lee", null, "test")
        ChannelTracker.client.logout()
    }

    private fun type(hint: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(hint)).performTextInput(text)

    /** Taps the last clickable node showing [text] (a dialog's button comes after the page's). */
    private fun tap(text: String) {
        val node = compose.onAllNodes(hasText(text) and hasClickAction()).onLast()
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Lets the app's background work and the main thread run for a while. */
    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(30)
        }
    }

    private fun login(page: Int) = ActivityScenario.launch<LoginActivity>(
        Intent(app, LoginActivity::class.java).putExtra("start_page", page)
    )

    @Test fun logInStoresTheUserAndTheMainPageShowsTheEmail() {
        account("ann@example.com", "secret1")
        val scenario = login(0)
        type("*Email address", "ann@example.com")
        type("*Password", "secret1")
        tap("Log in")
        settle()
        assertEquals("ann@example.com", user()?.email)
        scenario.onActivity { assertTrue(it.isFinishing) }

        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        compose.onAllNodesWithText("ann@example.com").onFirst().assertExists()
    }

    @Test fun wrongPasswordOrEmptyFieldsShowTheHintsAndStoreNothing() {
        account("ann@example.com", "secret1")
        login(0)
        tap("Log in")
        assertEquals("Please enter an email", ShadowToast.getTextOfLatestToast())
        type("*Email address", "ann@example.com")
        type("*Password", "wrong11")
        tap("Log in")
        settle()
        assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast())
        assertNull(user())
    }

    @Test fun signUpActivatesTheAccountWithItsChannelAndLogsIn() {
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        login(1)
        type("*Email", "bob@example.com")
        type("*Password", "secret1")
        type("*Confirm password", "secret1")
        type("*First name", "Bob")
        type("*Last name", "Ray")
        tap("Sign up")
        settle()
        val account = server.account("bob@example.com") ?: error(ShadowToast.getTextOfLatestToast())
        assertEquals(Md5Hasher.toMd5Hex("secret1".toByteArray()), account.password)
        assertEquals("Bob" to "Ray", account.firstName to account.lastName)
        assertEquals("com.android.vending", account.channel)
        assertEquals("bob@example.com", user()?.email)
    }

    @Test fun logOutClearsTheSessionAndShowsTheLoginPrompt() {
        runBlocking { tracker.onRegister("ann@example.com", "x", "Ann", "Lee", null, "test") }
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        tap("Log out")
        tap("Log out")
        settle()
        assertNull(user())
        assertNull(runBlocking { tracker.member.first() })
        compose.onNodeWithText("Log in", substring = true).assertExists()
    }

    @Test fun anExpiredSessionOrABadSignClearsTheSessionAndTellsTheUser() {
        runBlocking { tracker.onRegister("ann@example.com", "x", "Ann", "Lee", null, "test") }
        ActivityScenario.launch(MainActivity::class.java)
        server.expireSession("ann@example.com")
        assertEquals(401, runBlocking { tracker.onLoadMember() }.code)
        settle()
        assertNull(user())
        val forward = shadowOf(app).nextStartedActivity
        assertTrue(forward.getBooleanExtra("EXTRA_IS_LOGIN_EXPIRED", false))
        ActivityScenario.launch<MainActivity>(forward)
        assertEquals("Your login has expired. Please log in again.", ShadowToast.getTextOfLatestToast())

        // A request that TokenSignInterceptor does not sign is refused the same way.
        runBlocking { tracker.onRegister("cat@example.com", "x", "Cat", "Lee", null, "test") }
        val url = AppConfig.baseUrl
        AppConfig.baseUrl = "http://unsigned.invalid/"
        try {
            assertEquals(402, runBlocking { tracker.onLoadMember() }.code)
        } finally {
            AppConfig.baseUrl = url
        }
        settle()
        assertNull(user())
    }

    @Test fun theApplicationReportsTheDeviceAtStartOnce() {
        val prefs = app.getSharedPreferences("ellerix_track", 0)
        repeat(100) { if (!prefs.getBoolean("is_report", false)) Thread.sleep(50) }
        assertTrue(prefs.getBoolean("is_report", false))
        val report = server.reports.last()
        assertEquals(AppConfig.trackPid, report["pid"])
        assertTrue(report["screen_resolution"]!!.matches(Regex("\\d+\\*\\d+")))
        val sent = server.reports.size
        runBlocking { InfoReporter(app, false).reportIfNeeded(AppConfig.trackBaseUrl, AppConfig.trackPid) }
        assertEquals(sent, server.reports.size)
    }
}
