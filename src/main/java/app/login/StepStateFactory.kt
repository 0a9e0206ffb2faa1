/*
 * Supplies the form's step state, starting at 0: no field flagged.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object StepStateFactory : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
