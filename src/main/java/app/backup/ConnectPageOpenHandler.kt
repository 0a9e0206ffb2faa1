/*
 * Wraps a navigation callback as a no-argument action that opens the "transfer" route without
 * navigation options and then logs an analytics event.
 */
package app.backup

import androidx.navigation.NavOptionsBuilder
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

class ConnectPageOpenHandler(
    private val onPageOpen: (route: String, builder: (NavOptionsBuilder.() -> Unit)?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPageOpen(
            "transfer",
            null
        )
        MobclickAgent.onEvent(ApplicationHolder.application, "访问连接页面")
    }

}
