/*
 * A popUpTo option that saves the popped destinations' state for later restoring.
 */
package app.login

import androidx.navigation.PopUpToBuilder

object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override operator fun invoke(options: PopUpToBuilder) {
        options.saveState = true
    }
}
