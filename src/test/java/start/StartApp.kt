package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README: ./start.sh), not a test: with the app pointed at the membership server
 * stand-in (TestIlApplication starts it), launches the manifest's launcher activity under
 * Robolectric, follows every activity the app opens and saves a screenshot of each screen under
 * target/screens/. Where a screen waits for the user, it taps the
 * buttons named in the system property start.taps (comma separated; by default the first run's
 * Agree, Next, Next, Next, Start), as a user would. The normal test run leaves this class out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val out = File(System.getProperty("start.out", "target/screens")).apply { mkdirs() }
    private var shot = 0


    @Test fun start() {
        val taps = ArrayDeque(System.getProperty("start.taps", "Agree,Next,Next,Next,Start").split(',').filter { it.isNotBlank() })
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val name = intent.component!!.shortClassName.substringAfterLast('.')
            ActivityScenario.launch<Activity>(intent)
            screenshot(name)
            intent = shadowOf(app).nextStartedActivity
            while (intent == null && taps.isNotEmpty()) {
                val tap = taps.removeFirst()
                val nodes = compose.onAllNodes(hasText(tap) and hasClickAction())
                if (nodes.fetchSemanticsNodes().isEmpty()) continue
                nodes[0].performClick()
                screenshot("$name-$tap")
                intent = shadowOf(app).nextStartedActivity
            }
        }
    }

    /** Draws every window of the app (the activity, then its dialogs over a dim) into one PNG. */
    private fun screenshot(name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        val views = WindowManagerGlobal.getInstance().windowViews.filter { it.width > 0 && it.height > 0 }
        val base = views.firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (view in views) {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            if (view !== base) canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        File(out, "%02d-%s.png".format(++shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
