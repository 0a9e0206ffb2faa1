/*
 * Drives the LINE backup wizard in TransferActivity under Robolectric, from the QR login through
 * the tips and the Google sign-in web page to the backup download, its attachment counts and the
 * Next step. The tests share state through LineQRLoginUtil.account and
 * GoogleBackupExtractor.driveDir. clean resets both before each test, and each test then sets them
 * to choose a path. The helpers run in a fixed order: toSignIn launches the wizard and reaches the
 * sign-in page, and signIn then plays that page's callbacks on its WebView. backUpLine fills the
 * drive folder and LINE's message folder before a download or a retry.
 */
package app.backup

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ellerix.googlecloud.GoogleBackupExtractor
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.member
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.shows
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.ui.moudle.transfer.TransferActivity
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel
import com.ellerix.itransorline.ui.moudle.transfer.backup.BackupExtractViewModel
import com.ellerix.itransorline.ui.moudle.transfer.backup.MyWebView
import com.ellerix.itransorline.until
import com.ellerix.itransorline.utils.SpUtils
import com.ellerix.line.LineQRLoginUtil
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupStepsTest {
    /**
     * The rule launches no activity. Each test starts its own through ActivityScenario, and
     * compose finds that activity's content.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Its root becomes GoogleBackupExtractor.driveDir in the tests that expect a backup to be
     * found, and backUpLine writes mid1's database below it.
     */
    @get:Rule val drive = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()
    private lateinit var wizard: ActivityScenario<TransferActivity>

    /**
     * With account null the QR login keeps waiting for a scan. With driveDir null the download
     * after sign-in ends in the network error that
     * signingInOpensTheDownloadWhichReportsANetworkError expects.
     */
    @Before fun clean() {
        resetServer()
        LineQRLoginUtil.account = null
        GoogleBackupExtractor.driveDir = null
    }

    /** Ends a QR login still waiting for its scan. */
    @After fun endLogin() {
        LineQRLoginUtil.account = "done"
    }

    /**
     * Matches whole texts only, so a label is not found inside a longer sentence.
     */
    private fun shows(text: String) = compose.shows(text, substring = false)

    private fun transferModel(): TransferViewModel {
        lateinit var model: TransferViewModel
        // onActivity runs the block on the main thread before it returns, so model is set when it
        // is read. The activity-scoped provider hands back the instance the wizard itself uses.
        wizard.onActivity { model = ViewModelProvider(it)[TransferViewModel::class.java] }
        return model
    }

    private fun webView(): WebView {
        // Searches the view tree depth first for the first MyWebView and returns null when there
        // is none; the caller's !! then fails the test.
        fun find(v: View): MyWebView? = v as? MyWebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        lateinit var view: WebView
        wizard.onActivity { view = find(it.window.decorView)!!.webView }
        return view
    }

    /** LINE account "mid1" logged in, both tips tapped: the Google sign-in page. */
    private fun toSignIn() {
        // Setting the account before launch takes the wizard past the QR code straight to the
        // tips.
        LineQRLoginUtil.account = "mid1"
        wizard = ActivityScenario.launch(TransferActivity::class.java)
        compose.until(100, 50) { shows("Go to LINE") }
        compose.tap("Go to LINE")
        compose.tap("Back up now")
        // Lets the sign-in page's load settle before webView or signIn inspects it.
        compose.waitForIdle()
    }

    /** What the Google sign-in page fires once the user signed in as ann@gmail.com. */
    private fun signIn() {
        val view = webView()
        // The cookie is set before the page-finished event, so the token is already there when
        // that page's cookies are read.
        CookieManager.getInstance().setCookie("https://accounts.google.com", "oauth_token=tok1")
        shadowOf(view).webViewClient.onPageFinished(view, "https://accounts.google.com/o/oauth2/programmatic_auth?authuser=0")
        // Answers the script that the finished page made the WebView evaluate. The account then
        // arrives through the AccountBridge interface as HTML whose data-initial-value holds the
        // address.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(null)
        (shadowOf(view).getJavascriptInterface("AccountBridge") as AccountJsInterface)
            .setAccountIdentifier("<div data-initial-value=\"ann@gmail.com\"></div>")
    }

    /**
     * Drive holds mid1's LINE backup; LINE's folder holds the files of chat c1. Counts: photos 3,
     * GIFs 1, files 2, audio 1, other files 2, home posts 2, links 1. Record 16's file is found
     * only by its time, which two files named by long ids both fit.
     */
    private fun backUpLine() {
        // The database sits under a folder named after the LINE account mid1, the same id that the
        // saved download path ends with.
        val db = File(drive.root, "mid1/db/naver_line").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(db, null).use {
            it.execSQL("create table chat_history(id integer, chat_id text, created_time integer, parameter text, attachement_type integer, server_id text)")
            // Pairs of record id and attachement_type; every one of these rows belongs to chat c1
            // and has created_time 1000.
            val rows = listOf(1 to 7, 2 to 7, 3 to 7, 4 to 6, 5 to 6, 10 to 1, 11 to 1, 12 to 1, 13 to 2, 14 to 3, 15 to 14)
            for ((id, type) in rows) {
                // Only record 10 carries a DOWNLOAD_URL parameter; every other row names a file
                // f<id>.pdf.
                val parameter = if (id == 10) "DOWNLOAD_URL\thttps://x/10" else "FILE_NAME\tf$id.pdf"
                it.execSQL("insert into chat_history values(?, 'c1', 1000, ?, ?, ?)", arrayOf(id, parameter, type, "s$id"))
            }
            // Record 16 has an empty parameter and a created_time of 5000000, so nothing but its
            // time can tie it to a file.
            it.execSQL("insert into chat_history values(16, 'c1', 5000000, '', 2, 's16')")
        }
        val messages = File(Environment.getExternalStorageDirectory(), "Android/data/jp.naver.line.android/files/chats/c1/messages")
        messages.mkdirs()
        // Files named after records 11 to 15 (record 14's as voice_14.aac), each holding its own
        // name as text.
        for (name in listOf("11", "12", "13", "voice_14.aac", "15")) File(messages, name).writeText(name)
        // setLastModified is called on the file that apply returns, giving both long-id files the
        // same time as record 16.
        for (name in listOf("3000000000", "3000000001")) File(messages, name).apply { writeText(name) }.setLastModified(5_000_000)
    }

    @Test fun theLineQrLoginShowsTheCodeAndReachesTheTips() {
        wizard = ActivityScenario.launch(TransferActivity::class.java)
        // The QR code (a large tappable image): a tap saves it to the gallery.
        val qrCode = hasClickAction() and isEnabled() and SemanticsMatcher("large") { it.size.width > 400 }
        compose.until(100, 50) { compose.onAllNodes(qrCode).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(shows("Log in to LINE"))
        compose.onNode(qrCode).performClick()
        val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The tap saves a PNG into the app's external pictures folder, and the save may finish
        // after the click returns, hence the wait.
        compose.until(100, 50) { pictures.list().orEmpty().any { it.endsWith(".png") } }

        // A non-null account ends the QR wait, as a completed scan would.
        LineQRLoginUtil.account = "mid1"
        compose.until(100, 50) { shows("Go to LINE") }
        assertTrue(shows("Back up LINE"))
        // transferModel returns the activity-scoped model, so this checks the id the wizard itself
        // holds.
        assertEquals("mid1", transferModel().mid)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("line_PinCode", clip.description.label)
        // After the login the clipboard holds a six-digit code under the label line_PinCode.
        assertTrue(clip.getItemAt(0).text.matches(Regex("\\d{6}")))
        // Checks the last analytics event whose id starts with "web", not the last event overall.
        assertEquals("web端登录成功", MobclickAgent.events.last { it.id.startsWith("web") }.id)

        // The help menu of the wizard.
        compose.onNode(hasContentDescription("Help")).performClick()
        compose.tap("feedback")
        // nextStartedActivity returns the intent the app tried to start; Robolectric records it
        // without opening that activity.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test fun theTipsOpenLineThenTheGoogleSignIn() {
        val line = ComponentName("jp.naver.line.android", "jp.naver.line.android.Main")
        // Registers a launcher activity for LINE's package so that the "Go to LINE" tap finds an
        // app to start.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(line)
            addIntentFilterForActivity(line, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        LineQRLoginUtil.account = "mid1"
        wizard = ActivityScenario.launch(TransferActivity::class.java)
        compose.until(100, 50) { shows("Go to LINE") }
        compose.tap("Go to LINE")
        assertEquals("jp.naver.line.android", shadowOf(app).nextStartedActivity.component?.packageName)
        compose.tap("Back up now")
        compose.waitForIdle()
        // "Back up now" loads MyWebView.SIGN_IN_URL into the wizard's WebView.
        assertEquals(MyWebView.SIGN_IN_URL, shadowOf(webView()).lastLoadedUrl)
        assertEquals("访问Google登录页", MobclickAgent.events.last().id)
        assertTrue(compose.onAllNodesWithText("Backup failed").fetchSemanticsNodes().isEmpty())
    }

    @Test fun signingInOpensTheDownloadWhichReportsANetworkError() {
        toSignIn()
        // Back walks the sign-in page's history first.
        val view = webView()
        // With history available, back goes to the WebView instead of leaving the wizard, so
        // exactly one goBack call is expected.
        shadowOf(view).setCanGoBack(true)
        wizard.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(1, shadowOf(view).goBackInvocations)

        signIn()
        // driveDir is still null here, so the download fails with the network error and offers a
        // retry.
        compose.until(100, 50) { shows("Download the backup") && shows("Try again") }
        assertTrue(shows("Network error, please check your connection and try again"))
    }

    @Test fun aMissingBackupShowsItsViewAndAfterBackingUpTheCountsShowWithNextToThePlans() {
        // The drive folder exists but is still empty, so the first download finds no backup.
        GoogleBackupExtractor.driveDir = drive.root.path
        toSignIn()
        signIn()
        compose.until(100, 50) { shows("Try again") }
        assertTrue(shows("No LINE backup was found in this Google account. Back up LINE to Google Drive first."))
        compose.tap("OK")

        // The backup is written only after the failure, so the counts that follow show that "Try
        // again" runs the download once more.
        backUpLine()
        compose.tap("Try again")
        compose.until(100, 50) { shows("Photos") }
        // Keys give the tile order and values the counts built from backUpLine's records and
        // files, as listed in its comment.
        assertEquals(mapOf(0 to 3, 1 to 1, 2 to 2, 3 to 1, 4 to 2, 5 to 2, 6 to 1), transferModel().attachmentCountMap)
        // The download is stored under the app's external "backup" files folder in download/mid1,
        // and that path is saved in SpUtils.Config.
        assertEquals(File(app.getExternalFilesDir("backup"), "download/mid1").path, SpUtils.Config.backupPath)
        // Each tile: its label, then its count.
        val texts = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        // indexOf finds the first "Photos"; the eight texts from there are the first four tiles,
        // each label followed by its count.
        val first = texts.indexOf("Photos")
        assertEquals(listOf("Photos", "3", "GIFs", "1", "Files", "2", "Audio", "1"), texts.subList(first, first + 8))

        // Without a membership, Next opens PayActivity and names the file-selection step as its
        // source.
        compose.tap("Next")
        val pay = shadowOf(app).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component?.className)
        assertEquals("TRANSFER_SELECT_FILE", pay.getStringExtra("EXTRA_SOURCE"))
    }

    @Test fun nextForAMemberOpensTheConnectStep() {
        // Here the user is registered and a member before the wizard opens, and the backup is
        // already on the drive, so sign-in goes straight to the counts.
        register(hash = "x")
        member(1)
        GoogleBackupExtractor.driveDir = drive.root.path
        backUpLine()
        toSignIn()
        signIn()
        compose.until(100, 50) { shows("Photos") }
        compose.tap("Next")
        compose.until(100, 50) { shows("Connect the iPhone") }
    }

    @Test fun leavingTheDownloadFromItsExitDialogLeavesAtOnce() {
        // Hosts BackupExtractScreen alone in a plain ComponentActivity, with a callback that
        // ignores both of its arguments.
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            lateinit var activity: ComponentActivity
            scenario.onActivity { activity = it }
            activity.setContent { BackupExtractScreen { _, _ -> } }
            // With no driveDir, the screen first reaches its failed state with "Try again".
            compose.until(100, 50) { shows("Try again") }
            // Downloading again, as after a retry.
            ViewModelProvider(activity)[BackupExtractViewModel::class.java].state.value = BackupResult.Loading
            compose.until { !shows("Try again") }
            compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            compose.until { shows("The backup is still downloading. Leave this page?") }
            compose.tap("Leave")
            // Leave finishes the host activity without any further step.
            compose.until { activity.isFinishing }
        }
    }
}
