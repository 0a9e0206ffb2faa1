/*
 * Drives the help screens under Robolectric through their Compose nodes. The FAQ test opens Me on
 * the main page, taps FAQs, takes the intent the app started from the shadow application and
 * launches that intent by hand. It then checks that each of the eight titles can be scrolled into
 * view, and that back finishes the page. The accessibility test launches the tutorial directly and
 * checks its three steps. It then checks that the bottom button finishes one launch and that back
 * finishes a second launch.
 */
package com.ellerix.itransorline.ui.moudle.tutorial

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.R
import com.ellerix.itransorline.back
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.itransorline.ui.moudle.tutorial.accessibility.AccessibilityDescActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpPagesTest {
    /**
     * An empty rule launches nothing itself: it finds the Compose content of whatever activity
     * ActivityScenario has launched.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()

    /**
     * isFinishing turns true as soon as finish() runs, so the check holds even before the activity
     * is destroyed.
     */
    private fun <A : Activity> assertFinishing(page: ActivityScenario<A>) = page.onActivity { assertTrue(it.isFinishing) }

    @Test fun theFaqPageFromMeShowsTheEightQuestionsAndBackFinishes() {
        val main = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Me").performClick()
        compose.tap("FAQs", scroll = false)
        // Robolectric records started intents without launching them, so the test has to launch
        // the FAQ page from this intent itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FAQActivity::class.java.name, intent.component!!.className)
        main.close()

        val page = ActivityScenario.launch<FAQActivity>(intent)
        val titles = listOf(
            R.string.title_faqs_1, R.string.title_faqs_2, R.string.title_faqs_3, R.string.title_faqs_4,
            R.string.title_faqs_5, R.string.title_faqs_6, R.string.title_faqs_7, R.string.title_faqs_8
        )
        for (title in titles) {
            // Off-screen rows of a scrolling list may not be composed yet, so each title is
            // scrolled to before it is checked; onNode needs exactly one scrollable node.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(app.getString(title)))
            compose.onNodeWithText(app.getString(title)).assertExists()
        }
        compose.back()
        assertFinishing(page)
    }

    @Test fun theAccessibilityTutorialShowsItsStepsAndBothControlsFinish() {
        val page = ActivityScenario.launch<AccessibilityDescActivity>(Intent(app, AccessibilityDescActivity::class.java))
        for (step in listOf(R.string.accessibility_desc_step1, R.string.accessibility_desc_step2, R.string.accessibility_desc_step3)) {
            compose.onNodeWithText(app.getString(step)).performScrollTo().assertExists()
            // Each step's string must also be a content description, so every step is found twice.
            compose.onNodeWithContentDescription(app.getString(step)).assertExists()
        }
        compose.onNodeWithText(app.getString(R.string.accessibility_desc_bten)).performClick()
        assertFinishing(page)
        // Closed so that back is tried on a fresh launch, not on a page that is already finishing.
        page.close()

        val again = ActivityScenario.launch<AccessibilityDescActivity>(Intent(app, AccessibilityDescActivity::class.java))
        compose.back()
        assertFinishing(again)
    }
}
