/*
 * Sets the shared visibility state to true; the Open*Action classes set it back to false.
 */
package app.transfer.nav

import androidx.compose.runtime.MutableState

public class ShowDialogSetter(private val visibleState: MutableState<Boolean>) : Function0<Unit> {
    public override fun invoke() {
        visibleState.value = true
    }
}
