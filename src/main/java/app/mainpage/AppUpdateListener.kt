/*
 * Handles the result of a Play app-update info request for MainActivity by clearing its loading
 * state, then showing a toast and log line chosen by the outcome. A failed task, a null result and
 * any availability other than the two handled values each end in an error toast. Only
 * UPDATE_AVAILABLE goes on to the activity's update flow, passing along whether the immediate type
 * is allowed.
 */
package app.mainpage

import app.log.LogUtil
import app.prefs.ContextUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity

class AppUpdateListener(private val activity: MainActivity) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(task: Task<AppUpdateInfo>) {
        // Cleared before any branch, so the indicator is hidden on success and failure alike.
        activity.setLoading(false)
        if (task.isSuccessful) {
            val appupdateInfo = task.result
            if (appupdateInfo != null) {
                when (appupdateInfo.updateAvailability()) {
                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                        val tip = activity.getString(R.string.hint_update_no_update)
                        ContextUtils.showToastMessage(activity, tip)
                        LogUtil.logInfo("versionCode: ${appupdateInfo.availableVersionCode()}")
                    }

                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        val allowImmediateUpdate =
                            appupdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

                        // The Boolean result is the only signal of a failed start here; false
                        // leads to the log and toast below.
                        val updateStart =
                            activity.startUpdateFlow(appupdateInfo, allowImmediateUpdate)

                        if (!updateStart) {
                            LogUtil.logInfo("start update flow failed!")
                            ContextUtils.showToastFromRes(R.string.updateFaile, activity)
                        }
                    }

                    else -> {
                        // Any other availability state, such as UNKNOWN or an update already in
                        // progress, gets the same failure toast as a failed start.
                        LogUtil.logInfo("versionCode: ${appupdateInfo.availableVersionCode()}")
                        ContextUtils.showToastFromRes(R.string.updateFaile, activity)
                    }
                }
            } else {
                LogUtil.logInfo("appupdateInfo == null")
                ContextUtils.showToastFromRes(R.string.updateFaile, activity)
            }
        } else {
            ContextUtils.showToastFromRes(R.string.updateError, activity)
            LogUtil.logInfo("get update information error: ${task.exception}")
        }
    }
}
