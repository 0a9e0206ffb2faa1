/*
 * Checks whether the document tree saved in SpUtils.Config.docUri is still usable by the given
 * activity. It returns true only when the saved string is non-empty, resolves to a DocumentFile,
 * holds a read grant, has a non-empty MIME type and still exists. The first failing step returns
 * false.
 */
package app.prefs

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import com.ellerix.itransorline.utils.SpUtils
import androidx.documentfile.provider.DocumentFile

object DirPermissionChecker {

    @JvmStatic
    fun hasDirPermission(activity: ComponentActivity?): Boolean {
        activity ?: return false
        val docUriStr = SpUtils.Config.docUri
        if (TextUtils.isEmpty(docUriStr)) return false
        val document = DocumentFile.fromTreeUri(activity, Uri.parse(docUriStr)) ?: return false
        val uriString = document.uri.toString()
        Log.i("TAG", "checkDirPermission: $uriString")
        val uri = document.uri
        val isPermissionGranted =
            activity.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) ==
                    PackageManager.PERMISSION_GRANTED
        if (!isPermissionGranted) return false
        // A directory is given the directory MIME type so it passes the next check. A file whose
        // type is null or empty fails.
        val mimeType = if (document.isDirectory) DocumentsContract.Document.MIME_TYPE_DIR else document.type
        if (TextUtils.isEmpty(mimeType)) return false
        return document.exists()
    }
}
