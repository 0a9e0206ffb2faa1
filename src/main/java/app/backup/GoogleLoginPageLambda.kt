package app.backup

import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

internal class GoogleLoginPageLambda(
    private val callback: (String, ((i4.f0_2) -> Unit)?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Navigates with no options, then records the page-visit event.
        callback("backup_login_google", null)
        MobclickAgent.onEvent(ApplicationHolder.application, "访问Google登录页")
    }
}
