/*
 * Navigates the shared controller to a tapped tab with NavigateAction's options, then records an
 * analytics event, using one name for the home route and another for every other route.
 */
package app.mainpage

import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

class DestinationClickHandler(
    private val holder: NavigationHolder
) : (MainTab) -> Unit {
    override fun invoke(dest: MainTab) {
        holder.navController.navigate(dest.route, NavigateAction(holder))

        if (dest.route == MainTab.HOME.route) {
            MobclickAgent.onEvent(
                ApplicationHolder.application, "访问首页"
            )
        } else {
            MobclickAgent.onEvent(
                ApplicationHolder.application, "访问我的页"
            )

        }
    }
}
