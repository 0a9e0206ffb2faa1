package app.transfer.nav

import l0.m1_2

public class ShowDialogSetter(private val visibleState: m1_2<Boolean>) : Function0<Unit> {
    /**
     * Only ever sets the state to true; this class never resets it.
     */
    public override fun invoke() {
        visibleState.value = true
    }
}
