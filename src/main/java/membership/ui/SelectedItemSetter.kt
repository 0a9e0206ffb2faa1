/*
 * Writes each LayoutCoordinates it receives into the shared MutableState, replacing the previous
 * value so readers of that state see the latest one.
 */
package membership.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class SelectedItemSetter(
    private val selectedState: MutableState<LayoutCoordinates>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(value: LayoutCoordinates) {

        selectedState.value = value
    }
}
