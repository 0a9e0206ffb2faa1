package membership.ui

import m2.d0_2
import m2.f0_2
import v1.SemanticsPropertyReceiver

/**
 * Forwards each receiver, together with the scope captured when built, to f0_2.a.
 */
class OrderSemanticsApplier(
    private val scope: d0_2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        f0_2.a(receiver, scope)
    }
}
