package app.screen

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ellerix.itransorline.utils.SpUtils

/**
 * Takes the folder the user granted in the document-tree picker: keeps the read grant across
 * restarts, stores it in SpUtils.Config.docUri and finishes the page with RESULT_OK. A cancelled
 * picker leaves the page open.
 */
class AuthPermissionResultCallback(private val activity: ComponentActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        SpUtils.Config.docUri = uri.toString()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
