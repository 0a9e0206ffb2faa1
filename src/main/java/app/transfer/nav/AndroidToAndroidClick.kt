/*
 * Reports choice 3 to the caller, then logs an analytics click event for it.
 */
package app.transfer.nav

import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

public class AndroidToAndroidClick(private val onPlatformSelected: (Int) -> Unit) : Function0<Unit> {
    public override fun invoke() {
        val mode = 3
        // The callback runs first, so an exception there means no event is logged.
        onPlatformSelected.invoke(mode)
        val app = ApplicationHolder.getApplication()
        MobclickAgent.onEvent(app, "\u70b9\u51fbAndroid to Android-Transfer\u9875")
    }
}
