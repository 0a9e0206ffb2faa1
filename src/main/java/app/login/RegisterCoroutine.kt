/*
 * Runs one registration with the same loading-flag bracket as login. It sends the email, an MD5
 * hex of the password, both names, the channel id and the device name to onRegister. On success it
 * points the shared ChannelTracker.client at one of two order hosts chosen by the returned brand
 * id, emits to resultEvents and logs an analytics event whose name depends on the tab.
 */
package app.login

import android.os.Build
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import app.tabs.AppTabs
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent
import com.ellerix.itransorline.ui.moudle.login.LoginViewModel

class RegisterCoroutine(
    private val viewModel: LoginViewModel,
    private val password: String,
    private val email: String,
    private val firstName: String,
    private val lastName: String,
) {
    suspend fun execute() {
        viewModel.loadingState.value = true
        val result = ChannelTracker.accountRepository.onRegister(
            email, Md5Hasher.toMd5Hex(password.toByteArray()), firstName, lastName, ChannelTracker.getChannelId(), Build.DEVICE
        )
        viewModel.loadingState.value = false
        if (result.isSuccess) {
            // This is null when data or the field is null. Null, like any value other than "14",
            // selects the default host.
            val brandId = result.data?.sourcesBrandId
            // Brand "14" places orders through a separate order host
            ChannelTracker.client.apply {
                // The client is shared, so this host change applies to every later request made
                // through it.
                baseUrl = if (brandId == "14") "https://orderapi.shop-alt.example/" else "https://orderapi.shop.example/"
            }
            // The host is switched before success is emitted, so anything reacting to this event
            // already uses the new host.
            viewModel.resultEvents.emit(true.to(null))
            if (AppTabs.selected == 0) {
                MobclickAgent.onEvent(ApplicationHolder.application, "账号注册成功-home")
            } else {
                MobclickAgent.onEvent(ApplicationHolder.application, "账号注册成功-mine")
            }
        } else {
            // Failure emits only the message and, unlike success, logs no analytics event.
            viewModel.resultEvents.emit(false.to(result.msg))
        }
    }
}
