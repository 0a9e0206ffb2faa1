package app.prefs

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import com.ellerix.itransorline.utils.SpUtils
import x3.a_2
import x3.b_2

object DirPermissionChecker {

    /**
     * True only when a document URI is stored, read access to it is granted, it reports a MIME
     * type, and the final check passes.
     */
    @JvmStatic
    fun hasDirPermission(activity: ComponentActivity?): Boolean {
        activity ?: return false
        val config = SpUtils.Config
        val docUriStr = config.docUri
        if (TextUtils.isEmpty(docUriStr)) return false
        val documentImpl = a_2.b(activity, Uri.parse(docUriStr))
        val uriString = documentImpl.b.toString()
        Log.i("TAG", "checkDirPermission: $uriString")
        val context = documentImpl.a
        val uri = documentImpl.b
        // Covers grants held by the calling process or this app; a revoked grant makes the method
        // return false.
        val isPermissionGranted =
            context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) ==
                    PackageManager.PERMISSION_GRANTED
        if (!isPermissionGranted) return false
        val mimeType = b_2.e(context, uri, "mime_type")
        // An empty mime_type column means the document is treated as missing.
        if (TextUtils.isEmpty(mimeType)) return false
        return b_2.a(documentImpl.a, documentImpl.b)
    }
}
