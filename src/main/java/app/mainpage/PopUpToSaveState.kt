/*
 * Sets saveState when popping, so the back stacks of popped tabs can be restored later.
 */
package app.mainpage

import androidx.navigation.PopUpToBuilder

object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.saveState = true
    }
}
