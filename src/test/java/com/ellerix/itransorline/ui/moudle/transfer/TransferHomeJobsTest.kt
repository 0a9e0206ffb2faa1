/*
 * Covers the four directions on the transfer home. One test moves a user from logged out to free
 * account to member and checks that each tap leads to login, to the purchase page with its source,
 * or to the desktop dialog. The other follows Android to iPhone through the folder-permission
 * page. There the document-tree picker is answered with the folder LineFolderProvider serves, the
 * grant is stored and persisted, and the result back on the home page opens TransferActivity.
 */
package com.ellerix.itransorline.ui.moudle.transfer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ellerix.itransorline.IlApplication
import com.ellerix.itransorline.R
import com.ellerix.itransorline.member
import com.ellerix.itransorline.register
import com.ellerix.itransorline.resetServer
import com.ellerix.itransorline.settle
import com.ellerix.itransorline.tap
import com.ellerix.itransorline.ui.moudle.authpermission.AuthFilePermissionActivity
import com.ellerix.itransorline.ui.moudle.login.LoginActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.utils.SpUtils
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransferHomeJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<IlApplication>()

    @Before fun clean() = resetServer()

    /**
     * Pops the most recent started intent, or returns null if nothing was started since the last
     * pop.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test fun theOtherDirectionsGoToLoginThePlansOrTheDesktopDialog() {
        ActivityScenario.launch(TransferHomeActivity::class.java)
        // A logged-out tap goes to login and logs an analytics event whose id must match exactly.
        compose.tap("iPhone to Android")
        assertEquals(LoginActivity::class.java.name, started()?.component?.className)
        assertEquals("\u70b9\u51fbiOS to Android -Transfer\u9875", MobclickAgent.events.last().id)

        register()
        // settle lets the new login reach the page before the next tap.
        compose.settle()
        compose.tap("iPhone to iPhone")
        val pay = started()!!
        assertEquals(PayActivity::class.java.name, pay.component?.className)
        assertEquals("TRANSFER_P2P", pay.getStringExtra("EXTRA_SOURCE"))
        compose.tap("Android to Android")
        assertEquals("TRANSFER_A2A", started()?.getStringExtra("EXTRA_SOURCE"))
        assertEquals("\u70b9\u51fbAndroid to Android-Transfer\u9875", MobclickAgent.events.last().id)

        member(3)
        compose.settle()
        compose.tap("iPhone to Android")
        // For a member this direction starts nothing and shows the desktop dialog instead.
        assertNull(started())
        compose.onNodeWithText(app.getString(R.string.link_connect_use_desktop)).assertExists()
    }

    @Test fun androidToIphoneAsksForLinesFolderThenOpensTheWizard() {
        // The system's document provider for external storage, serving LINE's folder.
        Robolectric.buildContentProvider(LineFolderProvider::class.java).create("com.android.externalstorage.documents")
        val home = ActivityScenario.launch(TransferHomeActivity::class.java)
        compose.tap("Android to iPhone")
        val ask = started()!!
        assertEquals(AuthFilePermissionActivity::class.java.name, ask.component?.className)

        val page = ActivityScenario.launch<AuthFilePermissionActivity>(ask)
        compose.onNodeWithText(app.getString(R.string.info_summary)).assertExists()
        compose.tap("Authorize")
        // This is the tree URI the picker is answered with, built from the same authority and the
        // LINE document id.
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", LineFolderProvider.LINE)
        // The picker the page started for a result is read from Robolectric's record rather than
        // shown.
        page.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
            // The picker must open at the folder's document URI, with the colon and slashes of the
            // id percent-encoded.
            assertEquals(
                "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2Fjp.naver.line.android",
                picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI).toString()
            )
            // Answering with the tree must finish the page with RESULT_OK, save the URI in
            // SpUtils.Config.docUri and leave a persisted permission on it.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree))
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        assertEquals(tree.toString(), SpUtils.Config.docUri)
        assertEquals(tree, app.contentResolver.persistedUriPermissions.single().uri)

        // The home page receives RESULT_OK for its request and must then start the transfer
        // wizard.
        home.onActivity { shadowOf(it).receiveResult(ask, Activity.RESULT_OK, null) }
        assertEquals(TransferActivity::class.java.name, started()?.component?.className)
    }

    /** Answers for LINE's folder as the external storage provider does: the folder, and nothing in it. */
    class LineFolderProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Uses the requested columns, or a default pair when none are named. Only the LINE id gets
         * a row: its mime type column holds the directory type and every other column holds the id
         * itself. Any other id yields an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE)
            return MatrixCursor(columns).apply {
                val id = DocumentsContract.getDocumentId(uri)
                if (id == LINE) addRow(columns.map { if (it == Document.COLUMN_MIME_TYPE) Document.MIME_TYPE_DIR else id })
            }
        }
        /**
         * Only query answers anything; the other operations return null or zero.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            const val LINE = "primary:Android/data/jp.naver.line.android"
        }
    }
}
