/*
 * Hosts the main page. It sets up the Compose UI, shows toasts for messages from MainViewModel,
 * keeps ForegroundService running for the activity's lifetime and owns the Play in-app update
 * manager. Two MutableStateFlows, loading and actionState, hold UI state that the helper actions
 * and MainActionHandler change through setLoading and setActionState. The update manager is
 * created in onCreate and later read by MainActionHandler and startUpdateFlow, which both treat it
 * as possibly null.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.context.ApplicationHolder
import app.mainpage.ImmediateUpdateAction
import app.mainpage.UpdateResultActivity
import app.prefs.ContextUtils
import app.theme.AppTheme
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.ellerix.itransorline.R
import com.ellerix.itransorline.service.ForegroundService
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MainActivity : UpdateResultActivity() {
    companion object {
        const val defaultAction = 0
        /**
         * Puts actionState back to defaultAction (0), the value it starts with.
         */
        fun resetActionState(activity: MainActivity) {
            activity.actionState.update { defaultAction }
        }
    }

    /**
     * Back always finishes this activity directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    var appUpdateManager: AppUpdateManager? = null
    val loading = MutableStateFlow(false)
    val actionState = MutableStateFlow(defaultAction)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the Compose page has to handle the insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                MainPageRoot(activity = this)

            }
        }

        // OpenLoginExpiredAction brings this page forward once the server has ended the session.
        if (intent.getBooleanExtra("EXTRA_IS_LOGIN_EXPIRED", false)) {
            ContextUtils.showToastFromRes(R.string.error_login_expired, this)
        }

        // This is the same activity-scoped instance that MainActionHandler fetches for action 3.
        val viewModel = androidx.lifecycle.ViewModelProvider(this)[MainViewModel::class.java]

        // The collecting coroutine runs only while the activity is at least started and is paused
        // otherwise.
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { message ->
                ContextUtils.showToastMessage(this@MainActivity, message)
            }
        }

        val intent = Intent(this, ForegroundService::class.java)
        // From API 26 a service meant to run in the foreground has to be started with
        // startForegroundService; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)

        } else {
            startService(intent)
        }

        appUpdateManager =
            AppUpdateManagerFactory.create(this).apply {
                // When the info query succeeds, ImmediateUpdateAction receives the result together
                // with this activity.
                appUpdateInfo.addOnSuccessListener(
                    ImmediateUpdateAction(this@MainActivity)
                )
            }
        MobclickAgent.onEvent(ApplicationHolder.getApplication(), "访问首页")
    }

    override fun onDestroy() {
        super.onDestroy()
        val intent = Intent(this, ForegroundService::class.java)
        // Stops the service started in onCreate so it does not outlive the page.
        stopService(intent)
    }

    fun setLoading(isLoading: Boolean) {
        loading.update { isLoading }
    }

    fun setActionState(action: Int) {
        actionState.update { action }
    }


    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, isImmediate: Boolean):Boolean{
        // Returns false without trying when the manager has not been created, and also when
        // starting the flow throws; otherwise it returns the manager's own result.
        val updateManager=appUpdateManager?:return false
        return try {
            updateManager.startUpdateFlowForResult(
                appUpdateInfo,
                    if (isImmediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                this@MainActivity,
                UPDATE_REQUEST_CODE
            )

        }catch (e:Exception){
            false
        }
    }
}
