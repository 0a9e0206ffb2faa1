/*
 * Turns the current offset of a swipeable state into a horizontal pixel offset, reading the state
 * anew on every call.
 */
package app.flow.nonempty

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
class RoundedOffsetMapper(private val state: SwipeableState<*>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val value = state.offset.value
        // Rounds to the nearest whole pixel, for example 12.6f gives 13, and the vertical part
        // stays 0.
        val intValue = value.roundToInt()
        return IntOffset(intValue, 0)

    }
}
