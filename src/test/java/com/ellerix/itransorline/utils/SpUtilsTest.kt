/*
 * Checks that SpUtils.Config starts at guideVersion 0 and hasAgreePrivacy false, keeps the values
 * written to it, and stores hasAgreePrivacy in the private "config" preferences file.
 */
package com.ellerix.itransorline.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpUtilsTest {
    @Test fun configKeepsTheGuideVersionAndThePrivacyConsent() {
        assertEquals(0, SpUtils.Config.guideVersion)
        assertFalse(SpUtils.Config.hasAgreePrivacy)
        SpUtils.Config.guideVersion = 1
        SpUtils.Config.hasAgreePrivacy = true
        // Each SpUtils.Config is a new store that reads the preferences file again.
        assertEquals(1, SpUtils.Config.guideVersion)
        assertTrue(SpUtils.Config.hasAgreePrivacy)
        // Reading the file directly proves the flag was written to storage and not only held in
        // memory.
        val file = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("config", Context.MODE_PRIVATE)
        assertTrue(file.getBoolean("hasAgreePrivacy", false))
    }
}
