/*
 * Exercises the account flows against MembershipServer.shared: logging in, refused logins, signing
 * up with the install channel, logging out, the forced logout on an expired session or an unsigned
 * request, and the one-time device report. Each test starts from resetServer, which empties the
 * server and logs the app out. The app's view of the session is read from the account repository's
 * user and member flows. The UI is driven through the shared type and tap helpers, and settle lets
 * network work finish before the asserts.
 */
package com.ellerix.itransorline.ui.moudle.login

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.logOut
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.settle
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.type
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.unsigned
import com.ellerix.itransorline.until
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowToast
import track.report.InfoReporter

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    private val server = MembershipServer.shared
    /**
     * The asserts read the user and member flows held here.
     */
    private val tracker = ChannelTracker.accountRepository

    @Before fun clean() = resetServer()

    /**
     * first takes the flow's current value, which is null when no one is logged in.
     */
    private fun user() = runBlocking { tracker.user.first() }

    /**
     * start_page picks the tab LoginActivity opens on; the tests use 0 for log in and 1 for sign
     * up.
     */
    private fun login(page: Int) = ActivityScenario.launch<LoginActivity>(
        Intent(app, LoginActivity::class.java).putExtra("start_page", page)
    )

    @Test fun logInStoresTheUserAndTheMainPageShowsTheEmail() {
        register()
        logOut() // an account on the server, logged out in the app
        val scenario = login(0)
        compose.type("*Email address", "ann@example.com")
        compose.type("*Password", "secret1")
        compose.tap("Log in", settle = true)
        assertEquals("ann@example.com", user()?.email)
        // A successful login must finish the login page.
        scenario.onActivity { assertTrue(it.isFinishing) }

        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        compose.onAllNodesWithText("ann@example.com").onFirst().assertExists()
    }

    @Test fun wrongPasswordOrEmptyFieldsShowTheHintsAndStoreNothing() {
        register()
        logOut() // an account on the server, logged out in the app
        login(0)
        // With both fields empty, the toast must name the email field.
        compose.tap("Log in")
        assertEquals("Please enter an email", ShadowToast.getTextOfLatestToast())
        compose.type("*Email address", "ann@example.com")
        compose.type("*Password", "wrong11")
        compose.tap("Log in", settle = true)
        assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast())
        // A refused login must leave the repository with no user.
        assertNull(user())
    }

    @Test fun signUpActivatesTheAccountWithItsChannelAndLogsIn() {
        // Setting the Play Store as the install source gives the app a channel to send with
        // sign-up, and the server account must record it.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        login(1)
        compose.type("*Email", "bob@example.com")
        compose.type("*Password", "secret1")
        compose.type("*Confirm password", "secret1")
        compose.type("*First name", "Bob")
        compose.type("*Last name", "Ray")
        compose.tap("Sign up", settle = true)
        // If no account was created, the latest toast becomes the failure message, so the cause
        // shows in the test output.
        val account = server.account("bob@example.com") ?: error(ShadowToast.getTextOfLatestToast())
        // The server must receive the MD5 hex of the password, not the plain text.
        assertEquals(Md5Hasher.toMd5Hex("secret1".toByteArray()), account.password)
        assertEquals("Bob" to "Ray", account.firstName to account.lastName)
        assertEquals("com.android.vending", account.channel)
        assertEquals("bob@example.com", user()?.email)
    }

    @Test fun logOutClearsTheSessionAndShowsTheLoginPrompt() {
        // Only the session matters in these tests, so any string serves as the password hash.
        register(hash = "x")
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        // The first tap opens the confirm dialog. The second hits the dialog's button, which tap
        // finds as the last matching node.
        compose.tap("Log out")
        compose.tap("Log out", settle = true)
        assertNull(user())
        assertNull(runBlocking { tracker.member.first() })
        compose.onNodeWithText("Log in", substring = true).assertExists()
    }

    @Test fun anExpiredSessionOrABadSignClearsTheSessionAndTellsTheUser() {
        register(hash = "x")
        ActivityScenario.launch(MainActivity::class.java)
        server.expireSession("ann@example.com")
        // A 401 from loading the member must clear the session and start an activity that carries
        // EXTRA_IS_LOGIN_EXPIRED; settle lets that work run.
        assertEquals(401, runBlocking { tracker.onLoadMember() }.code)
        compose.settle()
        assertNull(user())
        val forward = shadowOf(app).nextStartedActivity
        assertTrue(forward.getBooleanExtra("EXTRA_IS_LOGIN_EXPIRED", false))
        // Launching the forwarded intent is what shows the expired-login toast.
        ActivityScenario.launch<MainActivity>(forward)
        assertEquals("Your login has expired. Please log in again.", ShadowToast.getTextOfLatestToast())

        // A request that TokenSignInterceptor does not sign is refused the same way.
        register("cat@example.com", "Cat", "x")
        // unsigned swaps the base URL for the length of the call, and the server answers 402. That
        // code must clear the session the same way a 401 does.
        assertEquals(402, unsigned { runBlocking { tracker.onLoadMember() } }.code)
        compose.settle()
        assertNull(user())
    }

    @Test fun theApplicationReportsTheDeviceAtStartOnce() {
        val prefs = app.getSharedPreferences("ellerix_track", 0)
        // The device report runs in the background at app start and sets is_report in the
        // ellerix_track preferences; this polls up to 100 times, 50 ms apart.
        compose.until(100, 50) { prefs.getBoolean("is_report", false) }
        assertTrue(prefs.getBoolean("is_report", false))
        val report = server.reports.last()
        assertEquals(AppConfig.trackPid, report["pid"])
        // screen_resolution must be two whole numbers joined by an asterisk.
        assertTrue(report["screen_resolution"]!!.matches(Regex("\\d+\\*\\d+")))
        val sent = server.reports.size
        // With is_report already set, reportIfNeeded must send nothing, so the report count stays
        // the same.
        runBlocking { InfoReporter(app, false).reportIfNeeded(AppConfig.trackBaseUrl, AppConfig.trackPid) }
        assertEquals(sent, server.reports.size)

        // The size goes in dp rounded to the nearest: 479 px at density 1.5 is 319.33 dp.
        RuntimeEnvironment.setQualifiers("hdpi")
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(479)
        // sendReport sends whether or not is_report is set, so the new width shows up in the last
        // report.
        InfoReporter(app, true).sendReport(AppConfig.trackBaseUrl, AppConfig.trackPid)
        assertEquals("319", server.reports.last()["screen_resolution"]!!.substringBefore('*'))
    }
}
