package app.backup

import androidx.navigation.NavOptionsBuilder
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

internal class GoogleLoginPageLambda(
    private val callback: (String, ((NavOptionsBuilder) -> Unit)?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Navigates with no options, then records the page-visit event.
        callback("backup_login_google", null)
        MobclickAgent.onEvent(ApplicationHolder.application, "访问Google登录页")
    }
}
