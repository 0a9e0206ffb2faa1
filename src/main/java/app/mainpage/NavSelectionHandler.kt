package app.mainpage

import app.tabs.AppTabs

class NavSelectionHandler(
    private val onSelect: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Position 1 resets the mine tab state to 0 before the callback runs.
        if (position == 1) {
            AppTabs.selected = 0
        }
        onSelect(position)
    }
}
