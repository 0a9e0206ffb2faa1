/*
 * Drives AboutActivity through its Compose rule. The page must show the app name and the formatted
 * version, open the privacy policy as an ACTION_VIEW intent, and finish when the back control is
 * tapped.
 */
package com.ellerix.itransorline.ui.moudle.about

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ellerix.itransorline.R
import com.ellerix.itransorline.back
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule val rule = createAndroidComposeRule<AboutActivity>()

    @Test fun showsNameAndVersionOpensThePolicyAndGoesBack() {
        val activity = rule.activity
        rule.onNodeWithText(activity.getString(R.string.app_name)).assertExists()
        // The version string is fixed here, so this assertion fails whenever the build's version
        // name changes.
        rule.onNodeWithText(activity.getString(R.string.fmt_version, "1.1.0")).assertExists()

        rule.onNodeWithText(activity.getString(R.string.privacy_policy)).performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity pops the most recent one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.app-vendor.example/company/privacy-policy/", intent.dataString)

        // back taps the first clickable node, which on this page is the title bar's arrow.
        rule.back()
        assertTrue(activity.isFinishing)
    }
}
