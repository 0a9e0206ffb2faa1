package app.transfer.tip

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.member
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.shows
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.tapIn
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.ui.moudle.transfer.TransferActivity
import com.ellerix.itransorline.ui.moudle.tutorial.FAQActivity
import com.ellerix.itransorline.until
import com.ellerix.itransorline.usecase.UsbTransferHub
import com.ellerix.itransorline.utils.SpUtils
import com.ellerix.usbmuxd.Usbmuxd
import kotlinx.coroutines.runBlocking
import membership.server.MembershipServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The USB serial number the iPhone reports. */
private object Serial : IUsbSerialReader.Stub() {
    /**
     * "AAAA" is the serial given to the UsbDevice builder and the end of the Usbmuxd device id.
     */
    override fun getSerial(packageName: String?) = "AAAA"
}

/**
 * The transfer steps of the wizard: a member, an iPhone on the USB port and a LINE backup. Native
 * graphics lay the links' text out; they are the one sandbox that loads the converter's library.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferStepsTest {
    /**
     * The rule launches no activity; each test opens the wizard or a host activity through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    private val server = MembershipServer.shared
    private lateinit var iphone: Usbmuxd.Device
    private lateinit var usb: UsbDevice

    @Before fun setUp() {
        resetServer()
        register()
        member(2)
        // The restore test reads the files written to the iPhone from this device's folder under
        // tmp.
        iphone = Usbmuxd.Device("00008030-AAAA", tmp.newFolder("iphone"))
        Usbmuxd.attached = iphone
        // The USB device is built with the Serial reader above and carries the same serial "AAAA".
        usb = UsbDevice.Builder("/dev/bus/usb/001/002", 0x05AC, 0x12A8, 0, 0, 0, "Apple Inc.", "iPhone", "1.0",
            arrayOf(), "AAAA", false, false, false, false, false).build(Serial)
        // true grants the app permission for the device as it is added.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(usb, true)
        val backup = tmp.newFolder("backup")
        File(backup, "db").mkdirs()
        // The restore test expects this content to be copied to LineData/db/naver_line on the
        // iPhone.
        File(backup, "db/naver_line").writeText("chats")
        SpUtils.Config.backupPath = backup.absolutePath
    }

    @After fun unplug() {
        // Detaches the device so that no test starts with one left attached by another.
        Usbmuxd.attached = null
    }

    /** Opens the wizard at [route] of its [graph], as a deep link into its NavHost. */
    private fun wizard(route: String, graph: String = "transfer") = ActivityScenario.launch<TransferActivity>(
        Intent(app, TransferActivity::class.java)
            .putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(0, id(graph), id(route)))
    )

    /**
     * Navigation gives a destination with a route the hash code of this URI as its id, so wizard
     * can build the deep-link id list without a NavController: a leading 0, then the graph's id,
     * then the route's.
     */
    private fun id(route: String) = "android-app://androidx.navigation/$route".hashCode()

    /** Connects the iPhone and goes on past the Find My iPhone tip to the checks. */
    private fun checks() = wizard("connect").also {
        // Waits for the Find My iPhone tip, whose "It's turned off" answer leads on to the checks.
        compose.until { compose.shows("It's turned off") }
        compose.tap("It's turned off")
        compose.until { compose.shows("Start transfer") }
    }

    /** Passes the checks and agrees to the notice. */
    private fun restore() = checks().also {
        // Starting the transfer runs the checks; when they pass, a notice asks "Continue?".
        compose.tap("Start transfer")
        compose.until { compose.shows("Continue?") }
        compose.tap("Agree")
    }

    @Test fun fromTheBackupContentsConnectingTheIphoneGoesOnToTheFindMyIphoneTip() {
        wizard("backup_display", "backup").use {
            compose.until { compose.shows("Next") }
            // hasClickAction picks the button out of any other node with the text "Next".
            compose.onNode(hasText("Next") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.until { compose.shows("It's turned off") }
            assertEquals("iPhone connected", ShadowToast.getTextOfLatestToast())
            // single also proves that the hub's USB receiver was registered exactly once.
            val receiver = shadowOf(app).registeredReceivers.single { it.broadcastReceiver === UsbTransferHub.usbReceiver }
            assertTrue(receiver.flags and Context.RECEIVER_NOT_EXPORTED != 0)
            // The title with "Find My iPhone" highlighted, and the three steps.
            val title = compose.onNodeWithText("Turn off Find My iPhone on the iPhone before the transfer")
                .fetchSemanticsNode().config[SemanticsProperties.Text][0]
            // The title has exactly one span, and it covers exactly "Find My iPhone".
            assertEquals("Find My iPhone", title.spanStyles.single().let { title.text.substring(it.start, it.end) })
            listOf("Step 1: ", "Step 2: ", "Step 3: ").forEach { assertTrue(it, compose.shows(it)) }
        }
    }

    @Test fun connectHintsWaitForTrustAndTheRetryReconnects() {
        // An untrusted device keeps the connect step at the trust hint.
        iphone.trusted = false
        wizard("connect").use {
            compose.until { compose.shows("Tap Trust on the iPhone") }
            compose.tapIn("View FAQs")
            assertEquals(FAQActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            // The second call returns null, so the FAQ link started only one activity.
            assertNull(shadowOf(app).nextStartedActivity)
            compose.tapIn("https://")
            compose.until { ShadowDialog.getLatestDialog()?.isShowing == true }
            compose.onAllNodes(hasText("This feature is available in the desktop version of the app.")).onLast().assertExists()
            // Back on the dialog's own dispatcher closes it before the timeout runs.
            compose.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed() }
            // No trust within 12 s: the hint to unlock and reconnect, with its retry link.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
            compose.until { compose.shows("Unlock the iPhone, then reconnect the cable.") }
            iphone.trusted = true
            // The retry link reconnects, and with trust now given it reaches the tip.
            compose.tap("Need help? ")
            compose.until { compose.shows("It's turned off") }
            assertEquals(2, UsbTransferHub.mode)
        }
    }

    @Test fun connectFailuresOfferTheRetryAndTheThirdOneTheNoResponseHint() {
        // No device is attached, so every connection attempt fails.
        Usbmuxd.attached = null
        wizard("connect").use {
            compose.until { compose.shows("Unlock the iPhone, then reconnect the cable.") }
            compose.tap("Need help? ")
            // The second failure shows the same hint; the third failure, after one more retry,
            // shows the no-response hint.
            compose.until { compose.shows("Unlock the iPhone, then reconnect the cable.") }
            compose.tap("Need help? ")
            compose.until { compose.shows("The iPhone does not respond. Unplug it and connect it again.") }
        }
    }

    @Test fun turningOffFindMyIphoneLeadsToTheChecks() {
        checks().use { compose.onNodeWithText("Before you start").assertExists() }
    }

    @Test fun checksWithAFreeSlotTakeItAndGoOnToRestore() {
        checks().use {
            compose.tap("Start transfer")
            compose.until { compose.shows("Continue?") }
            // Before the notice appears, the server already lists the iPhone's id among the
            // devices of the account's first permission's first service.
            assertEquals(setOf("00008030-AAAA"), server.account("ann@example.com")!!.permissions[0].services[0].devices)
            compose.tap("Agree")
            // Either text passes, as the transfer may finish before the wait sees its progress.
            compose.until { compose.shows("Transfer complete") || compose.shows("Transferring data") }
        }
    }

    @Test fun checksWithoutAFreeSlotOfferMoreDevicesAndAnUnpaidPurchaseStops() {
        // Fills the account's slot with another device before the checks run, so no slot is free.
        runBlocking { ChannelTracker.accountRepository.api.updateUser("1", "OTHER-UDID", "Other iPhone", ChannelTracker.accountRepository.productId) }
        checks().use {
            compose.tap("Start transfer")
            compose.until { compose.shows("no free device slot") }
            compose.tap("Buy now")
            // The purchase stops with this toast when the product cannot be fetched, and the flow
            // does not go on to the notice.
            compose.until { ShadowToast.getTextOfLatestToast() == "Could not get the product. Please try again." }
            assertFalse(compose.shows("Continue?"))
            // The slot still holds the other device, so the iPhone was not added.
            assertEquals(setOf("OTHER-UDID"), server.account("ann@example.com")!!.permissions[0].services[0].devices)
        }
    }

    @Test fun checksStopWhenLineIsMissingOrTheIphoneIsGone() {
        // The device reports LINE as not installed, so the checks stop with that message.
        iphone.lineInstalled = false
        checks().use {
            compose.tap("Start transfer")
            compose.until { compose.shows("LINE was not found on the iPhone.") }
            compose.tap("OK")
            // OK closes the message and leaves the checks page in place for another start.
            compose.until { !compose.shows("LINE was not found") }
            // Unplugged: the USB port reports it, and the check asks to connect it again.
            Usbmuxd.attached = null
            // Sends the detach broadcast for the device registered in setUp, as happens when it is
            // unplugged.
            app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, usb))
            compose.tap("Start transfer")
            compose.until { compose.shows("The iPhone was disconnected. Connect it again.") }
            // Neither check failure reaches the notice.
            assertFalse(compose.shows("Continue?"))
        }
    }

    @Test fun restoreConvertsTheBackupOntoTheIphoneAndQuitsToTheMainPage() {
        restore().use { scenario ->
            compose.until { compose.shows("Transfer complete") }
            // The backup's db/naver_line content arrives under LineData in the device's folder.
            assertEquals("chats", File(iphone.dir, "LineData/db/naver_line").readText())
            // The restore also writes these files at the root of the device's folder.
            listOf("ManifestPlist", "CallHistory", "ios_line.db-shm", "ios_line.db-wal")
                .forEach { assertTrue(it, File(iphone.dir, it).isFile) }
            // -1f is the window's "no override" brightness value, so the dimming used during the
            // transfer is gone once it completes.
            scenario.onActivity { assertEquals(-1f, it.window.attributes.screenBrightness) }
            compose.tap("Quit")
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component?.className)
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing main page, so Quit
            // returns to it rather than stacking a new one.
            assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
    }

    @Test fun restoreWithFindMyIphoneOnAsksToTurnItOffAndTriesAgain() {
        // With Find My iPhone still on, the restore fails and shows the request to turn it off.
        iphone.findMyIphone = true
        restore().use {
            compose.until { compose.shows("Find My iPhone is still on. Turn it off and try again.") }
            compose.tap("OK")
            compose.until { !compose.shows("Find My iPhone is still on") }
            // After OK, the failed-transfer page shows its title and Quit.
            listOf("Transfer failed", "Quit").forEach { assertTrue(it, compose.shows(it)) }
            compose.tapIn("I want to give feedback")
            assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            compose.tapIn("the desktop version")
            compose.until { compose.shows("This feature is available in the desktop version of the app.") }
            compose.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed() }
            // Clearing the flag lets the retry complete.
            iphone.findMyIphone = false
            compose.tap("Try again")
            compose.until { compose.shows("Transfer complete") }
        }
    }

    @Test fun backWhileTransferringDimsAsksFirstAndLeaveLeaves() {
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            lateinit var activity: ComponentActivity
            scenario.onActivity { activity = it }
            // Hosts the progress screen alone, in a running state at 0.3 progress, with callbacks
            // that do nothing.
            activity.setContent { UpdateUiState(RestoreUiState(1, 0.3f), Modifier, {}, {}, {}, {}) }
            // A progress of 0.3f is shown as "30%".
            compose.onNodeWithText("30%").assertExists()
            // While transferring, the window is dimmed to a brightness of 20 out of 255.
            assertEquals(20f / 255f, activity.window.attributes.screenBrightness)
            val back = { compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() } }
            back()
            compose.until { compose.shows("The transfer is still running.") }
            // Back on the dialog closes it without leaving.
            compose.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed() }
            compose.until { !compose.shows("The transfer is still running.") }
            back()
            // Cancel closes the dialog and keeps the activity.
            compose.tap("Cancel")
            compose.until { !compose.shows("The transfer is still running.") }
            assertFalse(activity.isFinishing)
            back()
            compose.tap("Leave")
            // Leave finishes the activity.
            compose.until { activity.isFinishing }
        }
    }
}
