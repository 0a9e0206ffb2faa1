/*
 * Reports choice 0 to the caller, then logs an analytics click event for it.
 */
package app.transfer.nav

import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

public class AndroidToIphoneClick(private val onPlatformSelected: (Int) -> Unit) : Function0<Unit> {
    public override fun invoke() {
        val mode = 0
        // The callback runs before logging, so if it throws, no event is recorded.
        onPlatformSelected.invoke(mode)
        val app = ApplicationHolder.getApplication()
        MobclickAgent.onEvent(app, "\u70b9\u51fbAndroid to iPhone-Transfer\u9875")
    }
}
