/*
 * Checks the application's start-up wiring. It registers itself in ApplicationHolder, LoggerHolder
 * writes lines to a CSV file under the cache directory, and ActivityStack follows each activity as
 * it is created and destroyed. A second test ties a literal resource id to the generated one.
 */
package com.ellerix.itransorline

import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.context.ApplicationHolder
import app.log.ActivityStack
import app.log.LoggerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IlApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()

    @Test fun startsHoldsLogsAndTracks() {
        assertSame(app, ApplicationHolder.application)

        LoggerHolder.logInfo("hello from the test")
        // The logger writes on its own looper, so idling that looper flushes the queued line
        // before the file is read.
        shadowOf(LoggerHolder.logger!!.looper).idle()
        // single throws unless the logger directory holds exactly one CSV file.
        val log = File(app.cacheDir, "logger").listFiles()!!.single { it.name.endsWith(".csv") }
        assertTrue(log.readText().contains("INFO,PRETTY_LOGGER-${LoggerHolder.TAG},hello from the test"))

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The newest set-up activity must be on top of the stack, and after destroy it must be
        // gone from the list.
        assertSame(controller.get(), ActivityStack.getTopActivity())
        controller.destroy()
        assertFalse(ActivityStack.activities.contains(controller.get()))
    }

    @Test fun theIdsTheCodeGivesResolve() {
        // Ties the literal id to R.string.app_name and then resolves the literal itself, so a
        // rebuilt resource table that moves the id fails here.
        assertEquals(2131755066, R.string.app_name)
        assertEquals("Line Transfer", app.getString(2131755066))
    }
}
