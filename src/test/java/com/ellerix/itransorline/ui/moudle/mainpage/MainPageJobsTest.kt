/*
 * Covers the main page's two tabs for a logged-out user, a free account and members of several
 * statuses. It checks which activity each button starts and with which source extra, the
 * desktop-version dialog, the account and rights cards, and the renew and update-check paths.
 * Membership is granted on MembershipServer.shared and loaded through the account repository, and
 * settle then lets the UI catch up. Started activities are read from Robolectric's record of the
 * application's intents. main clears that record after opening a tab, so each check sees only what
 * the last tap started.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.mainpage.ImmediateUpdateAction
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.clip
import com.ellerix.itransorline.member
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.settle
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.tapIn
import com.ellerix.itransorline.ui.moudle.about.AboutActivity
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.login.LoginActivity
import com.ellerix.itransorline.ui.moudle.pay.BenefitActivity
import com.ellerix.itransorline.ui.moudle.pay.OrderActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.ui.moudle.transfer.TransferHomeActivity
import com.ellerix.itransorline.ui.moudle.tutorial.FAQActivity
import com.ellerix.itransorline.until
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.umeng.analytics.MobclickAgent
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

    @Before fun clean() = resetServer()

    /** Registers (and so logs in) ann; a [status] makes her a member of that status. */
    private fun login(status: Int? = null) {
        register()
        // Without a status the account stays a free member.
        status?.let { grant(it) }
    }

    private fun grant(status: Int) {
        member(status)
        // settle lets the newly loaded membership recompose the page before the next assertion.
        compose.settle()
    }

    private fun main(tab: String = "Home"): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            compose.settle()
            compose.onNodeWithText(tab).performClick()
            compose.settle()
            // Drops whatever opening the page started, so that started sees only intents from
            // later taps.
            shadowOf(app).clearNextStartedActivities()
        }

    /** The class of the activity the last tap started, with its extra [key]. */
    private fun started(key: String = "EXTRA_SOURCE"): Pair<String, Any?> {
        // nextStartedActivity pops one intent, and the clear drops any others the same tap
        // started, so the next call begins empty.
        val intent = shadowOf(app).nextStartedActivity ?: error("nothing started")
        shadowOf(app).clearNextStartedActivities()
        // Extras are read untyped: start_page comes back as an Int and EXTRA_SOURCE as a String,
        // which is why the expected pairs mix the two.
        return intent.component!!.className to intent.extras?.get(key)
    }


    @Test fun homeButtonsAskALoggedOutUserToLogIn() {
        main()
        for (button in listOf("Transfer", "Backup", "Restore", "Read or Export")) {
            compose.tap(button, settle = true)
            // Every feature button must send a logged-out user to the login page on its log-in
            // tab.
            assertEquals(LoginActivity::class.java.name to 0, started("start_page"))
        }
    }

    @Test fun homeButtonsOfAFreeMemberOpenTransferHomeAndThePurchasePage() {
        login()
        main()
        compose.tap("Transfer", settle = true)
        // Transfer opens the transfer home even for a free account, while the other three open the
        // purchase page tagged with their own source.
        assertEquals(TransferHomeActivity::class.java.name, started().first)
        for ((button, source) in listOf("Backup" to "BACKUP", "Restore" to "RESTORE", "Read or Export" to "READ_EXPORT")) {
            compose.tap(button, settle = true)
            assertEquals(PayActivity::class.java.name to source, started())
        }
    }

    @Test fun homeButtonsOfAMemberShowTheDesktopVersionLinkToCopy() {
        // Status 3 is the one the rights-card test below shows as VIP with an expiry. For it, each
        // button shows the dialog instead of starting an activity.
        login(3)
        main()
        for (button in listOf("Backup", "Restore", "Read or Export")) {
            compose.tap(button, settle = true)
            compose.onNodeWithText("Use the desktop version").assertExists()
            compose.tap("Copy", settle = true)
            // Copy must put the desktop link on the clipboard and replace the label with Copied.
            assertEquals("https://www.vendor.example/line-transfer/", clip())
            compose.onNodeWithText("Copied").assertExists()
            compose.tap("OK", settle = true)
            compose.onNodeWithText("Use the desktop version").assertDoesNotExist()
        }
        // No button may start an activity for this member.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * NATIVE graphics are needed so that tapIn can measure where words sit inside a text.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun mineTabLoggedOutShowsTheLoginPromptAndTheMenu() {
        main("Me")
        val prompt = "to manage your membership"
        // Log in and Sign up are tappable words inside one text, so they are hit by position
        // rather than as separate nodes.
        compose.tapIn(prompt, "Log in")
        compose.settle()
        assertEquals(LoginActivity::class.java.name to 0, started("start_page"))
        compose.tapIn(prompt, "Sign up")
        compose.settle()
        assertEquals(LoginActivity::class.java.name to 1, started("start_page"))
        compose.onNodeWithText("Free member").assertExists()
        compose.tap("Upgrade", settle = true)
        // For a logged-out user, Upgrade also leads to login rather than to the purchase page.
        assertEquals(LoginActivity::class.java.name to 0, started("start_page"))
        for ((item, cls) in listOf("FAQs" to FAQActivity::class.java, "Feedback" to FeedbackActivity::class.java, "About" to AboutActivity::class.java)) {
            compose.tap(item, settle = true)
            assertEquals(cls.name, started().first)
        }
        // My orders and Log out stay hidden until someone logs in.
        compose.onNodeWithText("My orders").assertDoesNotExist()
        compose.onNodeWithText("Log out").assertDoesNotExist()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun mineTabLoggedInShowsTheEmailTheAccountLinkBenefitsAndOrders() {
        login()
        main("Me")
        // Tapping the email opens a dialog whose link both starts a browser view and copies the
        // address.
        compose.tap("ann@example.com", settle = true)
        compose.tapIn("To manage your account", "account.vendor.example")
        compose.settle()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://account.vendor.example", browser.action to browser.dataString)
        assertEquals("https://account.vendor.example", clip())
        compose.tap("OK", settle = true)
        compose.onNodeWithText("To manage your account", substring = true).assertDoesNotExist()

        compose.tap("Upgrade", settle = true)
        // For a free account, Upgrade opens the purchase page tagged MINE_PAY.
        assertEquals(PayActivity::class.java.name to "MINE_PAY", started())
        compose.tap("Free member", settle = true)
        assertEquals(BenefitActivity::class.java.name, started().first)
        compose.tap("My orders", settle = true)
        assertEquals(OrderActivity::class.java.name, started().first)
        compose.onNodeWithText("Log out").assertExists()
    }

    @Test fun theRightsCardFollowsTheMembershipStatus() {
        // The grants below change the status on the same open page, so the assertions follow in
        // sequence. 6 shows Regular member with the VIP upsell and Renew, 3 shows VIP with an
        // expiry and Renew, 2 shows an expiry without Renew, and 1 shows lifetime VIP.
        login(6)
        main("Me")
        compose.onNodeWithText("Regular member").assertExists()
        compose.onNodeWithText("Upgrade to VIP to unlock every feature").assertExists()
        compose.tap("Renew", settle = true)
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
        // The click and the spinner check run while this thread holds the server object's lock, so
        // anything on the renew path that locks the same object waits until the check is done.
        synchronized(server) {
            compose.onNodeWithText("Renew").performClick()
            compose.waitForIdle()
            compose.onNode(spinner).assertExists()
        }
        // Waits up to 500 polls, 30 ms apart, for the failure toast.
        compose.until(500, 30) { ShadowToast.getTextOfLatestToast() != null }
        // The Play billing library finds no store and the purchase ends unpaid through the app's error path.
        assertEquals("Subscription failed. Please try again later.", ShadowToast.getTextOfLatestToast())
        // The failed renewal must also log this MobclickAgent event id.
        assertEquals("续费失败-我的页", MobclickAgent.events.last().id)
        // A purchase that failed must leave no order on the account.
        assertTrue(server.account("ann@example.com")!!.orders.isEmpty())
        // The spinner must be gone once the failure has been handled.
        compose.onNode(spinner).assertDoesNotExist()
    }

    @Test fun updateEndsInTheToastOfWhatThePlayStoreAnswers() {
        val scenario = main("Me")
        // The first check uses the activity's own update manager, and the test expects it to end
        // in the error toast.
        compose.tap("Check for updates", settle = true)
        compose.until(500, 30) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not get the update information", ShadowToast.getTextOfLatestToast())

        val fake = FakeAppUpdateManager(app)
        // Replacing appUpdateManager makes the later checks answer from FakeAppUpdateManager.
        scenario.onActivity { it.appUpdateManager = fake }
        fake.setUpdateNotAvailable()
        compose.tap("Check for updates", settle = true)
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast())

        // Available version code 2 with the immediate type makes the fake report an update.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // At start, an update that allows the immediate flow starts it.
        scenario.onActivity { ImmediateUpdateAction(it).invoke(fake.appUpdateInfo.result) }
        assertTrue(fake.isImmediateFlowVisible)
        // After the user rejects the immediate flow, checking again must show the flow once more.
        fake.userRejectsUpdate()
        compose.tap("Check for updates", settle = true)
        assertTrue(fake.isImmediateFlowVisible)
    }
}
