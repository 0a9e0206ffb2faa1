/*
 * A popUpTo option that also removes the target destination itself.
 */
package app.login

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override operator fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
