package app.mainpage

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import app.log.LogUtil
import app.prefs.ContextUtils.showToastFromRes
import com.ellerix.itransorline.R

/**
 * Base of MainActivity: receives the result of the Play in-app update flow started with request
 * code 16 and tells the user when the update did not go through.
 */
open class UpdateResultActivity : ComponentActivity() {

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_REQUEST_CODE) {
            LogUtil.logInfo("update flow result: $resultCode")
            if (resultCode != Activity.RESULT_OK) {
                showToastFromRes(R.string.hint_check_update_fail)
            }
        }
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 16
    }
}
