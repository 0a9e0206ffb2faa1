package membership.ui

import l0.MutableState
import p1.p

/**
 * Writes each received value straight into selectedState, with no filtering or comparison here.
 */
class SelectedItemSetter(
    private val selectedState: MutableState<p>
) : (p) -> Unit {
    override fun invoke(value: p) {
        selectedState.value = value
    }
}
