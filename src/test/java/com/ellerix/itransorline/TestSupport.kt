package com.ellerix.itransorline

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import com.ellerix.membership.api.bean.PermissionBean
import kotlinx.coroutines.runBlocking
import membership.AppConfig
import membership.server.MembershipServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The tests' @Before: the membership server stand-in emptied, no one logged in. */
fun resetServer() {
    MembershipServer.shared.reset()
    logOut()
}

fun logOut() = runBlocking { ChannelTracker.client.logout() }

/** Registers (and so logs in) an account. */
fun register(email: String = "ann@example.com", first: String = "Ann", hash: String = Md5Hasher.toMd5Hex("secret1".toByteArray())) =
    runBlocking { ChannelTracker.accountRepository.onRegister(email, hash, first, "Lee", null, "test") }

/** Makes ann a member of [status] and loads it (the app's own observer may not run across tests). */
fun member(status: Int, devices: Int = 1, channel: String = PermissionBean.PAY_CHANNEL_GOOGLE) {
    MembershipServer.shared.grantMembership("ann@example.com", status, devices, channel)
    runBlocking { ChannelTracker.accountRepository.onLoadMember() }
}

fun ComposeTestRule.field(hint: String) = onNode(hasSetTextAction() and hasText(hint))

fun ComposeTestRule.type(hint: String, text: String) = field(hint).performTextInput(text)

/** Taps the last clickable node showing [text] (a dialog's button comes after the page's). */
fun ComposeTestRule.tap(text: String, scroll: Boolean = true, settle: Boolean = false) {
    val node = onAllNodes(hasText(text) and hasClickAction()).onLast()
    if (scroll) runCatching { node.performScrollTo() }
    node.performClick()
    if (settle) this.settle()
}

/** Lets the app's background work and the main thread run for a while. */
fun ComposeTestRule.settle() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
    Thread.sleep(30)
}

/**
 * Lets the app's background work and the main thread run until [done] holds ([tries] polls, [pause] ms apart).
 * State written outside a composition or an input event is applied here too: an earlier test that
 * ends mid-frame can leave Compose's own snapshot notifier unscheduled in Robolectric's looper.
 */
fun ComposeTestRule.until(tries: Int = 200, pause: Long = 25, done: () -> Boolean) {
    repeat(tries) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        if (done()) return
        Thread.sleep(pause)
    }
    assertTrue("timed out", done())
}

/** Whether a node shows [text] (with [substring], a text that contains it). */
fun ComposeTestRule.shows(text: String, substring: Boolean = true) =
    onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()

/** Taps the word [part] inside the text that contains [whole] (text is measured only with NATIVE graphics). */
fun ComposeTestRule.tapIn(whole: String, part: String = whole) {
    val node = onNode(hasText(whole, substring = true))
    runCatching { node.performScrollTo() }
    val layouts = ArrayList<TextLayoutResult>()
    node.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
    val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.indexOf(part) + 1)
    node.performTouchInput { click(box.center) }
}

/** The title bar's back arrow, the first control on the page. */
fun ComposeTestRule.back() = onAllNodes(hasClickAction())[0].performClick()

/** The text on the clipboard. */
fun clip() = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
    .primaryClip!!.getItemAt(0).text.toString()

/** Runs [block] against a server outside the configured one, whose requests go unsigned. */
fun <T> unsigned(block: () -> T): T {
    val url = AppConfig.baseUrl
    AppConfig.baseUrl = "http://unsigned.invalid/"
    try {
        return block()
    } finally {
        AppConfig.baseUrl = url
    }
}
