/*
 * Runs the membership pages under Robolectric against the shared MembershipServer, which is reset
 * and given a registered account before each test. Pages are either reached from Me on the main
 * page or launched with an intent. Robolectric does not launch the intents the app starts, so
 * started() pops them from the shadow application and the test launches them itself. settle()
 * pumps the main looper, the Compose clock and real time until a condition holds. Outcomes are
 * read from the latest toast, the recorded MobclickAgent events, dialog counts and the server's
 * account permissions and orders.
 */
package membership.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.R
import com.ellerix.itransorline.clip
import com.ellerix.itransorline.member
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.shows
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.tapIn
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.ui.moudle.pay.BenefitActivity
import com.ellerix.itransorline.ui.moudle.pay.OrderActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.ui.moudle.webpage.WebActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import membership.server.MembershipServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Purchase, web checkout, My benefits and My orders against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurchaseJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    /**
     * The server is shared by every test; logIn() resets it, so state does not carry over between
     * tests.
     */
    private val server = MembershipServer.shared
    private val tracker = ChannelTracker.accountRepository

    /**
     * The reset must come before register(), so every test starts with one fresh account that has
     * no permissions.
     */
    @Before fun logIn() {
        resetServer()
        register()
    }

    /** Lets the main thread, its timers and the app's background work run until [until] holds. */
    private fun settle(until: () -> Boolean = { false }) {
        // There are at most 80 rounds, each with 50 ms of looper time, 50 ms of Compose time and a
        // 50 ms sleep: about 4 s of each. The loop returns as soon as until() holds, and the
        // default condition makes it run all 80 rounds.
        repeat(80) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            compose.waitForIdle()
            if (until()) return
            // The condition is checked before the sleep, so the sleep only gives real background
            // threads time to finish before the next round.
            Thread.sleep(50)
        }
    }


    /**
     * Null when no toast has been shown in this test.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The next activity of class [A] that the app started. */
    private inline fun <reified A> started(): Intent {
        var found: Intent? = null
        settle {
            // Started intents are popped until one of class A turns up. Intents of other classes
            // started before it are dropped from the queue.
            found = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == A::class.java.name }
            found != null
        }
        // This is reached only when all 80 settle rounds pass without an intent of class A.
        return found ?: error("${A::class.java.simpleName} was not started")
    }

    /** Opens Me on the main page, taps [entry] and launches the activity of class [A] it starts. */
    private inline fun <reified A : android.app.Activity> fromMainPage(entry: String): ActivityScenario<A> {
        // The main page is left open under the started page.
        ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        settle { compose.shows(entry) }
        // The entry text can match more than one node, and onNodeWithText would fail on that, so
        // the first match is tapped.
        compose.onAllNodesWithText(entry)[0].performClick()
        return ActivityScenario.launch(started<A>())
    }

    /** Buys the first plan on the purchase page opened from [source], through the web checkout. */
    private fun buyOnTheWeb(source: String): ActivityScenario<PayActivity> {
        // EXTRA_SOURCE decides what the page does once a purchase completes, as
        // aCompletedPurchaseActsByTheSourcePage checks.
        val pay = ActivityScenario.launch<PayActivity>(Intent(app, PayActivity::class.java).putExtra("EXTRA_SOURCE", source))
        settle { compose.shows(server.skus[0].name) }
        compose.tap("Buy now")
        // Closing the web page at once is what completes the checkout wait, as the web checkout
        // test shows.
        ActivityScenario.launch<WebActivity>(started<WebActivity>()).close()
        return pay
    }

    private fun ActivityScenario<PayActivity>.activity(): PayActivity {
        lateinit var activity: PayActivity
        // onActivity runs its block before it returns, so the lateinit is set by the time it is
        // read.
        onActivity { activity = it }
        return activity
    }

    @Test fun thePurchasePageListsTheServersPlansAndAPayEndsUnpaid() {
        val scenario = fromMainPage<PayActivity>("Upgrade")
        settle { compose.shows(server.skus[0].name) }
        compose.onNodeWithText("Become a VIP member").assertExists()
        for (sku in server.skus) {
            compose.onNodeWithText(sku.name).assertExists()
            compose.onNodeWithText("$" + sku.price).assertExists()
        }
        compose.onNodeWithText("Best value").assertExists()
        compose.onAllNodesWithText("1 device", substring = true).assertCountEquals(server.skus.size)

        // With nothing selected, Pay buys nothing and leaves no loading dialog up.
        scenario.onActivity { ViewModelProvider(it)[SkuViewModel::class.java].selectedSku.value = null }
        compose.tap("Buy now")
        settle()
        compose.onAllNodes(isDialog()).assertCountEquals(0)
        assertEquals(null, toast())

        // There is no Play Store here: the purchase ends unpaid through the app's failure path.
        val before = MobclickAgent.events.size
        compose.onNodeWithText(server.skus[1].name).performClick()
        compose.tap("Buy now")
        settle { toast() != null }
        assertEquals("Purchase failed", toast())
        val events = MobclickAgent.events.drop(before).map { it.id }
        assertTrue(events.contains("购买失败-我的页"))
        assertTrue(events.none { it.startsWith("购买成功") })
        compose.onAllNodes(isDialog()).assertCountEquals(0)
        // A purchase that ends unpaid must add no permission on the server.
        assertTrue(server.account(EMAIL)!!.permissions.isEmpty())
    }

    @Test fun theWebCheckoutOpensTheBuyPageAndClosingItCompletesTheWaitWithoutGrantingAnything() {
        member(6, 2, WEB)
        val pay = fromMainPage<PayActivity>("Renew")
        settle { compose.shows(server.skus[0].name) }
        compose.tap("Buy now")
        val page = started<WebActivity>()
        // The URL is the server URL, then "cart/add?id=", then the first plan's id; for an id of 7
        // it ends in "cart/add?id=7".
        val url = server.url + "cart/add?id=" + server.skus[0].id
        assertEquals(url, page.getStringExtra("Url"))
        val web = ActivityScenario.launch<WebActivity>(page)
        settle()
        // getValue throws if no wait is registered under that URL, so this also checks that the
        // wait exists.
        val wait = ChannelTracker.pendingCallbacks.getValue(url)
        assertTrue(wait.isActive)

        web.close()
        settle { wait.isCompleted }
        assertTrue(wait.isCompleted)
        val activity = pay.activity()
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The success event is recorded even though the server grants nothing.
        assertTrue(MobclickAgent.events.any { it.id == "购买成功-我的页" })
        // The server decides membership: the page closing granted nothing.
        assertEquals(1, server.account(EMAIL)!!.permissions.size)
        // The repository's cached member status stays at 6.
        assertEquals(6, runBlocking { tracker.member.first() }?.permission?.status)
    }

    @Test fun aCompletedPurchaseActsByTheSourcePage() {
        member(6, 2, WEB)
        // From BACKUP, a completed purchase leads to a desktop-version screen with a link. The
        // link opens outside the app, and OK returns to the main page with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        val backup = buyOnTheWeb("BACKUP")
        settle { compose.shows("Use the desktop version") }
        compose.tap("https://www.vendor.example/line-transfer/")
        assertEquals("https://www.vendor.example/line-transfer/", shadowOf(app).nextStartedActivity.dataString)
        compose.tap("OK")
        val main = started<MainActivity>()
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        backup.close()

        // From TRANSFER_SELECT_FILE, a completed purchase finishes the page with a success toast
        // instead.
        val pay = buyOnTheWeb("TRANSFER_SELECT_FILE").activity()
        settle { pay.isFinishing }
        assertEquals("Purchase successful, you are now a member", toast())
        assertTrue(pay.isFinishing)
    }

    @Test fun benefitsListTheAccountsPermissionsAndAddMoreOpensItsDialog() {
        member(2, 2)
        fromMainPage<BenefitActivity>("VIP member")
        settle { compose.shows("Line Transfer") }
        // The first permission the account holds on the server is the plan whose row is checked
        // below.
        val plan = server.account(EMAIL)!!.permissions[0]
        compose.onNodeWithText(plan.sku.name).assertExists()
        compose.onNodeWithText("Expiry date:", substring = true).assertExists()
        compose.onNodeWithText("Auto-renewal: On").assertExists()
        compose.onNodeWithText("0/2").assertExists()

        compose.tap("Add more")
        settle { compose.shows("Add more devices") }
        compose.onNodeWithText("1 device").assertExists()
        compose.onNodeWithText("$" + server.skus[0].price).assertExists()
        compose.tap("Buy now")
        settle { toast() != null }
        // The Add more dialog has its own failure text, which differs from the purchase page's
        // "Purchase failed".
        assertEquals("Purchase failed, please try again later", toast())
        assertTrue(MobclickAgent.events.any { it.id == "购买失败-add more-权益页" })
        compose.onAllNodes(isDialog()).assertCountEquals(0)
        // The failed Add more leaves the account with the one permission it had.
        assertEquals(1, server.account(EMAIL)!!.permissions.size)
    }

    @Test fun renewEndsUnpaidAndTheHintFollowsThePayChannel() {
        member(2, 2)
        // The first plan has no channel argument and the second has WEB. Hint 0 must show the
        // Google Play text, and hint 1 must show the text for cancelling automatic renewal.
        member(3, 2, WEB)
        ActivityScenario.launch(BenefitActivity::class.java)
        settle { compose.shows("Auto-renewal: Off") }
        // Each plan has its own Renew button; the first one is tapped.
        compose.onAllNodesWithText("Renew")[0].performClick()
        settle { toast() != null }
        assertEquals("Renewal failed, please try again later", toast())
        assertTrue(MobclickAgent.events.any { it.id == "续费失败-benefit页" })
        compose.onAllNodes(isDialog()).assertCountEquals(0)

        compose.onAllNodesWithContentDescription("hint")[0].performClick()
        settle { compose.shows("Google Play") }
        compose.tap("OK")
        settle()
        compose.onAllNodesWithContentDescription("hint")[1].performClick()
        settle { compose.shows("To cancel automatic renewal") }
        // Taps the account site inside the hint text.
        compose.tapIn("To cancel automatic renewal", app.getString(R.string.account_href))
        // The opened link must be https and must match what clip() returns.
        val opened = shadowOf(app).nextStartedActivity.dataString!!
        assertTrue(opened.startsWith("https://"))
        assertEquals(opened, clip())
    }

    @Test fun ordersPageThroughMoreThanTwentyOrdersAndShowARowsFields() {
        fromMainPage<OrderActivity>("My orders")
        settle { compose.shows("No data yet") }

        val repository = ChannelTracker.membershipRepositoryLazy.value
        // 25 orders are created, with it % 3 cycling over the first three plans: 0, 1, 2, 0, ...
        // So plan 0 gets orders 0, 3, ..., 24, which is 9 orders, and at least three plans must
        // exist.
        val numbers = (0 until 25).map {
            runBlocking { repository.api.createOrder(server.skus[it % 3].id, null, null, 0, 0L, GOOGLE, repository.productId) }.data!!
        }
        // A SKU name without the product's name shows whole.
        server.account(EMAIL)!!.orders.let { it[0] = it[0] + ("sku_name" to "Monthly plan") }
        // The list showed "No data yet"; swiping down reloads it, and the wait ends once the
        // last-created order number is on screen.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        settle { compose.shows(numbers.last()) }
        compose.onNodeWithText("Monthly plan").assertExists()
        // Newest first: title cut from the SKU name, order number, amount and currency, time.
        compose.onAllNodesWithText(server.skus[0].name, substring = true)[0].assertExists()
        compose.onAllNodesWithText("29.95 USD")[0].assertExists()
        compose.onAllNodesWithText("Order time:", substring = true)[0].assertExists()
        // The first-created order is not among the rows loaded so far.
        assertTrue(!compose.shows(numbers.first()))

        // Scrolling to row 20 reaches the first-created order. Row 25 comes after all 25 orders,
        // and there the list reads "No more data".
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        settle { compose.shows(numbers.first()) }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(25)
        settle { compose.shows("No more data") }
        compose.onNodeWithText("No more data").assertExists()
    }

    private companion object {
        /**
         * Each server.account(EMAIL)!! relies on register() having created an account with this
         * email.
         */
        const val EMAIL = "ann@example.com"
        /**
         * Passed to createOrder for every order made in the orders test.
         */
        const val GOOGLE = "18"
        /** A plan bought through the web checkout (any channel but Google Play's). */
        const val WEB = "20"
    }
}
