/*
 * Walks through a first launch. The splash goes to the guide, and the guide stores privacy consent
 * and a guide version before opening the main page. A later splash then skips straight to the main
 * page. SpUtils.Config carries these flags from step to step, so the steps must run in this order
 * within one test.
 */
package com.ellerix.itransorline.ui.moudle.boot

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.ui.moudle.guidepage.GuidePageActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()

    /** Launches [cls] and returns the activity it starts. */
    private fun next(cls: Class<*>): Intent {
        // Only the intent that the launched activity starts is used; the scenario is neither kept
        // nor closed.
        ActivityScenario.launch<android.app.Activity>(Intent(app, cls))
        return shadowOf(app).nextStartedActivity
    }

    @Test fun firstRunAgreesWalksTheGuideAndOpensTheMainPage() {
        val guide = next(SplashActivity::class.java)
        assertEquals(GuidePageActivity::class.java.name, guide.component!!.className)

        ActivityScenario.launch<GuidePageActivity>(guide)
        compose.onNodeWithText("Agree").performClick()
        assertTrue(SpUtils.Config.hasAgreePrivacy)
        // Three Next taps move through the guide pages before Start appears, so a different page
        // count breaks this line.
        repeat(3) { compose.onNodeWithText("Next").performClick() }
        compose.onNodeWithText("Start").performClick()
        // Start must store guide version 1 and start MainActivity.
        assertEquals(1, SpUtils.Config.guideVersion)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        ActivityScenario.launch<MainActivity>(main)
        compose.onNodeWithText("Home").assertExists()
        compose.onNodeWithText("Me").assertExists()

        // With consent and guide version 1 stored, the splash launched again must go straight to
        // MainActivity.
        assertEquals(MainActivity::class.java.name, next(SplashActivity::class.java).component!!.className)
    }

    @Test fun disagreeLeavesWithoutConsent() {
        ActivityScenario.launch<GuidePageActivity>(Intent(app, GuidePageActivity::class.java)).use { guide ->
            compose.onNodeWithText("Disagree").performClick()
            assertFalse(SpUtils.Config.hasAgreePrivacy)
            // Disagree must finish the guide and leave the consent flag unset.
            guide.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
