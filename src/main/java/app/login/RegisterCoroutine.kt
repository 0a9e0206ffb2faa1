package app.login

import android.os.Build
import app.billing.ChannelTracker
import app.prefs.Md5Hasher
import app.tabs.AppTabs
import com.google.android.gms.measurement.internal.a_2
import com.ellerix.itransorline.ui.moudle.login.LoginViewModel

class RegisterCoroutine(
    private val viewModel: LoginViewModel,
    private val psw: String,
    private val phone: String,
    private val countyCode: String,
    private val verifyCode: String,
) {
    suspend fun execute() {
        viewModel.loadingState.value = true
        val result = ChannelTracker.getTracker().updateUser(
            phone, Md5Hasher.toMd5Hex(psw.toByteArray()), countyCode, verifyCode, ChannelTracker.getChannelId(), Build.DEVICE
        )
        viewModel.loadingState.value = false
        if (result.isSuccess) {
            val mavBrandId = result.data?.sourcesBrandId
            // Brand "14" places orders through a separate order host
            ChannelTracker.getClient().apply {
                buyUrl = if (mavBrandId == "14") "https://orderapi.shop-alt.example/" else "https://orderapi.shop.example/"
            }
            viewModel.resultEvents.emit(true.to(null))
            if (AppTabs.selected == 0) {
                a_2.b("账号注册成功-home", "event", "<this>", "账号注册成功-home", "event", "账号注册成功-home")
            } else {
                a_2.b("账号注册成功-mine", "event", "<this>", "账号注册成功-mine", "event", "账号注册成功-mine")
            }
        } else {
            viewModel.resultEvents.emit(false.to(result.msg))
        }
    }
}
