package app.mainpage

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity

/**
 * Starts the flow with the immediate flag set, but only when an update is available and the
 * immediate type is allowed. Otherwise it does nothing.
 */
class ImmediateUpdateAction(private val activity: MainActivity) : (AppUpdateInfo) -> Unit {
    override fun invoke(appInfo: AppUpdateInfo) {
        if (appInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                activity.startUpdateFlow(appInfo, true)
            }
        }
    }
}
