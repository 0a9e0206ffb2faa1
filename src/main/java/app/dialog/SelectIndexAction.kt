package app.dialog

import l0.m1_2

class SelectIndexAction(
    val index: Int,
    val selected: m1_2<Int>
) : Function0<Unit> {
    override fun invoke() {
        // Writes the index captured at construction, not one read at click time.
        selected.value = index
    }
}
