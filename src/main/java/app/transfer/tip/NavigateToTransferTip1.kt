/*
 * Navigation options that pop back to transfer_tip1 and keep it, because inclusive is left at its
 * default of false.
 */
package app.transfer.tip

import androidx.navigation.NavOptionsBuilder

object NavigateToTransferTip1 : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("transfer_tip1")
    }
}
