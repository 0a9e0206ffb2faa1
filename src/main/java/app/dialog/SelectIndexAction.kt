/*
 * Click callback that stores its fixed index into the shared selection state.
 */
package app.dialog

import androidx.compose.runtime.MutableState

class SelectIndexAction(
    val index: Int,
    val selected: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        selected.value = index
    }
}
