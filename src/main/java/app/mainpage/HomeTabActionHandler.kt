package app.mainpage

import app.tabs.AppTabs

class HomeTabActionHandler(
    private val onSelect: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(action: Int) {
        // Action 1 (log in) records the home tab (0) before the callback runs.
        if (action == 1) {
            AppTabs.selected = 0
        }
        onSelect(action)
    }
}
