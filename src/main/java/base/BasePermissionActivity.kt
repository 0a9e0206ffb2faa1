package base

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity

/**
 * Activity that asks for runtime permissions with request code 0x235 and hands the answer to
 * onPermissionResult: true only when every asked permission was granted.
 */
open class BasePermissionActivity : ComponentActivity() {

    open fun onPermissionResult(granted: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,

        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            onPermissionResult(
                grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            )
        }
    }

    companion object {
        const val PERMISSION_REQUEST_CODE = 0x235
    }
}
