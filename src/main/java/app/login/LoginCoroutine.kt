/*
 * Runs one login attempt. It raises the view model's loading flag, sends the email, an MD5 hex of
 * the password and the device name to the account repository, then lowers the flag. The outcome
 * goes to loginEvents, and an analytics event is logged whose name depends on the selected tab.
 */
package app.login

import android.os.Build
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import app.tabs.AppTabs
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent
import com.ellerix.itransorline.ui.moudle.login.LoginViewModel

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val password: String,
    private val email: String,
) {
    suspend fun execute() {
        viewModel.loadingState.value = true
        val result = ChannelTracker.accountRepository.onLoginResult(email, Md5Hasher.toMd5Hex(password.toByteArray()), Build.DEVICE)
        viewModel.loadingState.value = false
        if (result.isSuccess) {
            // On success the pair is (true, null). On failure it is (false, result.msg), so
            // collectors read a message only when login failed.
            viewModel.loginEvents.emit(true.to(null))
            // Tab index 0 picks the first event name and any other index picks the second.
            if (AppTabs.selected == 0) {
                MobclickAgent.onEvent(ApplicationHolder.application, "登录成功-首页")
            } else {
                MobclickAgent.onEvent(ApplicationHolder.application, "登录成功-我的页")
            }
        } else {
            viewModel.loginEvents.emit(false.to(result.msg))
            if (AppTabs.selected == 0) {
                MobclickAgent.onEvent(ApplicationHolder.application, "登录失败-首页")
            } else {
                MobclickAgent.onEvent(ApplicationHolder.application, "登录失败-我的页")
            }
        }
    }
}
