package app.flow.nonempty

import j2.c_2
import j2.h_2
import kotlin.math.roundToInt

class RoundedOffsetMapper(private val state: ViewModelState) : (c_2) -> h_2 {
    override fun invoke(density: c_2): h_2 {
        val value = (state.swipeState.offset.value as Number).toFloat()
        // Rounds to the nearest int, e.g. 12.6 gives 13; the second argument is always 0.
        val intValue = value.roundToInt()
        val packedValue = d5.c_2.b(intValue, 0)
        return h_2(packedValue)
    }
}
