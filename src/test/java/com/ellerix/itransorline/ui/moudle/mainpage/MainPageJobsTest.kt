package com.ellerix.itransorline.ui.moudle.mainpage

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.ui.moudle.about.AboutActivity
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.login.LoginActivity
import com.ellerix.itransorline.ui.moudle.pay.BenefitActivity
import com.ellerix.itransorline.ui.moudle.pay.OrderActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.ui.moudle.transfer.TransferHomeActivity
import com.ellerix.itransorline.ui.moudle.tutorial.FAQActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainPageJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    private val server = MembershipServer.shared
    private val tracker = ChannelTracker.tracker

    @Before fun clean() {
        server.reset()
        runBlocking { ChannelTracker.client.logout() }
    }

    /** Registers (and so logs in) ann; a [status] makes her a member of that status. */
    private fun login(status: Int? = null) {
        runBlocking { tracker.onRegister("ann@example.com", Md5Hasher.toMd5Hex("secret1".toByteArray()), "Ann", "Lee", null, "test") }
        status?.let { grant(it) }
    }

    private fun grant(status: Int) {
        server.grantMembership("ann@example.com", status)
        runBlocking { tracker.onLoadMember() }
        settle()
    }

    private fun main(tab: String = "Home"): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            settle()
            compose.onNodeWithText(tab).performClick()
            settle()
            shadowOf(app).clearNextStartedActivities()
        }

    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        Thread.sleep(30)
    }

    private fun tap(text: String) {
        val node = compose.onAllNodes(hasText(text) and hasClickAction()).onLast()
        runCatching { node.performScrollTo() }
        node.performClick()
        settle()
    }

    /** Taps the word [part] inside the link text that contains [whole] (text is measured only with NATIVE graphics). */
    private fun tapIn(whole: String, part: String) {
        val node = compose.onNodeWithText(whole, substring = true)
        val layouts = ArrayList<TextLayoutResult>()
        node.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.indexOf(part) + 1)
        node.performTouchInput { click(box.center) }
        settle()
    }

    /** The class of the activity the last tap started, with its extra [key]. */
    private fun started(key: String = "EXTRA_SOURCE"): Pair<String, Any?> {
        val intent = shadowOf(app).nextStartedActivity ?: error("nothing started")
        shadowOf(app).clearNextStartedActivities()
        return intent.component!!.className to intent.extras?.get(key)
    }

    private fun clip() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test fun homeButtonsAskALoggedOutUserToLogIn() {
        main()
        for (button in listOf("Transfer", "Backup", "Restore", "Read or Export")) {
            tap(button)
            assertEquals(LoginActivity::class.java.name to 0, started("start_page"))
        }
    }

    @Test fun homeButtonsOfAFreeMemberOpenTransferHomeAndThePurchasePage() {
        login()
        main()
        tap("Transfer")
        assertEquals(TransferHomeActivity::class.java.name, started().first)
        for ((button, source) in listOf("Backup" to "BACKUP", "Restore" to "RESTORE", "Read or Export" to "READ_EXPORT")) {
            tap(button)
            assertEquals(PayActivity::class.java.name to source, started())
        }
    }

    @Test fun homeButtonsOfAMemberShowTheDesktopVersionLinkToCopy() {
        login(3)
        main()
        for (button in listOf("Backup", "Restore", "Read or Export")) {
            tap(button)
            compose.onNodeWithText("Use the desktop version").assertExists()
            tap("Copy")
            assertEquals("https://www.vendor.example/line-transfer/", clip())
            compose.onNodeWithText("Copied").assertExists()
            tap("OK")
            compose.onNodeWithText("Use the desktop version").assertDoesNotExist()
        }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun mineTabLoggedOutShowsTheLoginPromptAndTheMenu() {
        main("Me")
        val prompt = "to manage your membership"
        tapIn(prompt, "Log in")
        assertEquals(LoginActivity::class.java.name to 0, started("start_page"))
        tapIn(prompt, "Sign up")
        assertEquals(LoginActivity::class.java.name to 1, started("start_page"))
        compose.onNodeWithText("Free member").assertExists()
        tap("Upgrade")
        assertEquals(LoginActivity::class.java.name to 0, started("start_page"))
        for ((item, cls) in listOf("FAQs" to FAQActivity::class.java, "Feedback" to FeedbackActivity::class.java, "About" to AboutActivity::class.java)) {
            tap(item)
            assertEquals(cls.name, started().first)
        }
        compose.onNodeWithText("My orders").assertDoesNotExist()
        compose.onNodeWithText("Log out").assertDoesNotExist()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun mineTabLoggedInShowsTheEmailTheAccountLinkBenefitsAndOrders() {
        login()
        main("Me")
        tap("ann@example.com")
        tapIn("To manage your account", "account.vendor.example")
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://account.vendor.example", browser.action to browser.dataString)
        assertEquals("https://account.vendor.example", clip())
        tap("OK")
        compose.onNodeWithText("To manage your account", substring = true).assertDoesNotExist()

        tap("Upgrade")
        assertEquals(PayActivity::class.java.name to "MINE_PAY", started())
        tap("Free member")
        assertEquals(BenefitActivity::class.java.name, started().first)
        tap("My orders")
        assertEquals(OrderActivity::class.java.name, started().first)
        compose.onNodeWithText("Log out").assertExists()
    }

    @Test fun theRightsCardFollowsTheMembershipStatus() {
        login(6)
        main("Me")
        compose.onNodeWithText("Regular member").assertExists()
        compose.onNodeWithText("Upgrade to VIP to unlock every feature").assertExists()
        tap("Renew")
        assertEquals(PayActivity::class.java.name to "MINE_PAY", started())

        grant(3)
        compose.onNodeWithText("VIP member").assertExists()
        compose.onNodeWithText("Expires on ", substring = true).assertExists()
        compose.onNodeWithText("Renew").assertExists()

        grant(2)
        compose.onNodeWithText("Expires on ", substring = true).assertExists()
        compose.onNodeWithText("Renew").assertDoesNotExist()

        grant(1)
        compose.onNodeWithText("Lifetime membership").assertExists()
        compose.onNodeWithText("VIP member").assertExists()
        compose.onNodeWithText("Renew").assertDoesNotExist()
    }

    @Test fun renewShowsTheSpinnerAndEndsInTheToastWithoutAStore() {
        login(3)
        main("Me")
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        synchronized(server) {
            compose.onNodeWithText("Renew").performClick()
            compose.waitForIdle()
            compose.onNode(spinner).assertExists()
        }
        repeat(50) { if (ShadowToast.getTextOfLatestToast() == null) settle() }
        // The Play billing library finds no store and the purchase ends unpaid through the app's error path.
        assertEquals("Subscription failed. Please try again later.", ShadowToast.getTextOfLatestToast())
        assertEquals("续费失败-我的页", MobclickAgent.events.last().id)
        assertTrue(server.account("ann@example.com")!!.orders.isEmpty())
        compose.onNode(spinner).assertDoesNotExist()
    }

    @Test fun updateEndsInTheToastOfWhatThePlayStoreAnswers() {
        val scenario = main("Me")
        tap("Check for updates")
        repeat(50) { if (ShadowToast.getTextOfLatestToast() == null) settle() }
        assertEquals("Could not get the update information", ShadowToast.getTextOfLatestToast())

        val fake = FakeAppUpdateManager(app)
        scenario.onActivity { it.appUpdateManager = fake }
        fake.setUpdateNotAvailable()
        tap("Check for updates")
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast())

        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        tap("Check for updates")
        assertTrue(fake.isImmediateFlowVisible)
    }
}
