package app.mainpage

class DestinationClickHandler(
    private val holder: NavigationHolder
) : (MainTab) -> Unit {
    override fun invoke(dest: MainTab) {
        // Navigation runs before the event is logged. Any route other than HOME logs the mine page
        // event.
        holder.navController.navigate(dest.route, NavigateAction(holder))

        if (dest.route == MainTab.HOME.route) {
            com.google.android.gms.measurement.internal.a_2.b(
                "访问首页", "event", "<this>", "访问首页", "event", "访问首页"
            )
        } else {
            com.google.android.gms.measurement.internal.a_2.b(
                "访问我的页", "event", "<this>", "访问我的页", "event", "访问我的页"
            )
        }
    }
}
