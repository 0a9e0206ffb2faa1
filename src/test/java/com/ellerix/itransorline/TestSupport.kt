package com.ellerix.itransorline

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import kotlinx.coroutines.runBlocking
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
    runBlocking { ChannelTracker.tracker.onRegister(email, hash, first, "Lee", null, "test") }

/** Makes ann a member of [status] and loads it (the app's own observer may not run across tests). */
fun member(status: Int, devices: Int = 1, channel: String = "18") {
    MembershipServer.shared.grantMembership("ann@example.com", status, devices, channel)
    runBlocking { ChannelTracker.tracker.onLoadMember() }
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

/** Lets the app's background work and the main thread run until [done] holds ([tries] polls, [pause] ms apart). */
fun ComposeTestRule.until(tries: Int = 200, pause: Long = 25, done: () -> Boolean) {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        if (done()) return
        Thread.sleep(pause)
    }
    assertTrue("timed out", done())
}
