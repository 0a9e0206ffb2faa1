/*
 * Wraps a tab action callback, and for action IDs 1 and 9 it also sets AppTabs.selected to 1
 * before the callback runs.
 */
package app.mainpage

import app.tabs.AppTabs

class MineTabActionHandler(
    private val onSelect: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(actionId: Int) {
        if (actionId == 1 || actionId == 9) {
            AppTabs.selected = 1
        }
        onSelect(actionId)
    }
}
