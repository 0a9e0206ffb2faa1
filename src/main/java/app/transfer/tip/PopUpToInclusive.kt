/*
 * Marks a popUpTo as inclusive, so the target route is popped as well.
 */
package app.transfer.tip

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
