/*
 * Reports choice 2 to the caller, then logs an analytics click event for it.
 */
package app.transfer.nav

import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

public class IphoneToIphoneClick(private val onPlatformSelected: (Int) -> Unit) : Function0<Unit> {
    public override fun invoke() {
        val mode = 2
        // The callback runs before logging, so if it throws, no event is recorded.
        onPlatformSelected.invoke(mode)
        val app = ApplicationHolder.getApplication()
        MobclickAgent.onEvent(app, "\u70b9\u51fbiPhone to iPhone-Transfer\u9875")
    }
}
