/*
 * Composes the dialog body: a ConstraintLayout inset 26dp on each side, whose content passes its
 * own scope and every constructor value unchanged to PlanContentLambda.
 */
package app.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ellerix.membership.api.bean.IncrementServiceBean

class PlanScreenLambda(
    val title: String,
    val flags: Int,
    val onDismiss: Function0<Unit>,
    val buyList: List<IncrementServiceBean>,
    val selectedIndex: MutableState<Int>,
    val onSelect: Function1<IncrementServiceBean, Unit>
) {
    @Composable
    fun invoke() {
        // The insets add up: the title's 32dp margin inside this 26dp padding puts it 58dp in from
        // each side of the space this layout receives.
        val modifier = Modifier.padding(horizontal = 26.dp)
        ConstraintLayout(modifier) {
            PlanContentLambda(
                this,
                title,
                flags,
                onDismiss,
                buyList,
                selectedIndex,
                onSelect
            ).invoke()
        }
    }
}
