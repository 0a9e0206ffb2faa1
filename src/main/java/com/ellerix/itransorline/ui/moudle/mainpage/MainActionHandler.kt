/*
 * Turns integer action codes from the main page into effects on the given MainActivity. The
 * effects are opening login, pay, transfer or benefit screens, checking for an app update,
 * starting a subscription coroutine in MainViewModel, or setting the activity's actionState. Every
 * call logs the code first, and a code with no branch, such as 0, stops there. Several branches
 * also record an analytics event through MobclickAgent.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.context.ApplicationHolder
import app.log.LogUtil
import app.mainpage.AppUpdateListener
import app.mainpage.SubscribeLambda
import app.prefs.ContextUtils
import app.tabs.AppTabs
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.login.LoginActivity
import com.ellerix.itransorline.ui.moudle.pay.BenefitActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.ui.moudle.transfer.TransferHomeActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch

class MainActionHandler(val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(action: Int) {
        LogUtil.logInfo("Main Action: ${action}")
        when (action) {
            8 -> {
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    "点击我的页-update模块"
                )
                LogUtil.logInfo("---request update---")
                LogUtil.logInfo("--start check update---")
                // appUpdateInfo is read from the manager that MainActivity creates in onCreate.
                // The chain is null only when that manager is missing, and then the user gets a
                // failure toast instead of a loading indicator.
                val updateInfoTask = activity.appUpdateManager?.appUpdateInfo
                if (updateInfoTask != null) {
                    // Loading turns on before the listener is attached so it covers the whole
                    // request; nothing in this branch turns it off again.
                    activity.setLoading(true)
                    updateInfoTask.addOnCompleteListener(AppUpdateListener(activity))
                } else {
                    ContextUtils.showToastFromRes(R.string.update_failed, activity)
                }

            }

            9 -> {
                val intent = Intent(activity, LoginActivity::class.java)
                // Opens LoginActivity with start_page 1, whereas action 1 opens it with start_page
                // 0.
                intent.putExtra("start_page", 1)
                activity.startActivity(intent)
            }

            3 -> {
                // ViewModelProvider scoped to the activity returns the same MainViewModel the
                // activity already uses. The launched coroutine therefore shares that state and is
                // cancelled when that ViewModel is cleared.
                val viewModel = androidx.lifecycle.ViewModelProvider(activity)[MainViewModel::class.java]
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    "点击renew-我的页"
                )
                viewModel.viewModelScope.launch(block = SubscribeLambda(viewModel, null))

            }

            100 -> {
                LogUtil.logInfo("---response onTransferClick---")
                activity.startActivity(Intent(activity, TransferHomeActivity::class.java))
            }

            101 -> {
                // Actions 101, 102, 103 and 2 all open PayActivity and differ only in the
                // EXTRA_SOURCE tag: BACKUP, RESTORE, READ_EXPORT and MINE_PAY.
                val intent = Intent(activity, PayActivity::class.java)
                intent.putExtra("EXTRA_SOURCE", "BACKUP")
                activity.startActivity(intent)
            }

            103 -> {
                val intent = Intent(activity, PayActivity::class.java)
                intent.putExtra("EXTRA_SOURCE", "READ_EXPORT")
                activity.startActivity(intent)
            }

            102 -> {
                val intent = Intent(activity, PayActivity::class.java)
                intent.putExtra("EXTRA_SOURCE", "RESTORE")
                activity.startActivity(intent)
            }

            2 -> {
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    "点击upgrade-我的页"
                )
                val intent = Intent(activity, PayActivity::class.java)
                intent.putExtra("EXTRA_SOURCE", "MINE_PAY")
                activity.startActivity(intent)
                LogUtil.logInfo("---request upgrade----")
            }

            1 -> {
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("start_page", 0)
                activity.startActivity(intent)
                // The event name depends on AppTabs.selected: one name when tab 0 is selected and
                // another for any other tab.
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    if (AppTabs.selected == 0) {
                        "访问登录-首页"
                    } else {
                        "访问登录-我的页"
                    }
                )
            }

            4 -> {
                // Actions 5, 4 and 6 map to action states 1, 2 and 3; ResetActionStateAction
                // returns the state to 0.
                activity.setActionState(2)
            }

            6 -> {
                activity.setActionState(3)
            }

            5 -> {
                activity.setActionState(1)
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    "访问短链弹窗-首页"
                )
            }

            7 -> {
                activity.startActivity(Intent(activity, BenefitActivity::class.java))
            }

        }

    }

}
