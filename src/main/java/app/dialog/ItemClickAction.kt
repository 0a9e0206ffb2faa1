package app.dialog

import com.ellerix.membership.api.bean.IncrementServiceBean
import com.umeng.analytics.MobclickAgent
import app.context.ApplicationHolder
import androidx.compose.runtime.MutableState

class ItemClickAction(
    val onDismiss: Function0<Unit>,
    val onSelect: Function1<IncrementServiceBean, Unit>,
    val items: List<IncrementServiceBean>,
    val selectedIndex: MutableState<Int>
) : Function0<Unit> {
    /**
     * The order is fixed: the callback runs first, then the analytics event, then the selected
     * item is handed to onSelect.
     */
    override fun invoke() {
        onDismiss.invoke()
        MobclickAgent.onEvent(
            ApplicationHolder.getApplication(),
            "点击buy now-购买设备弹窗"
        )
        // selectedIndex.value must be a valid position in items. Otherwise List.get throws, but
        // only after onDismiss and the event have already run.
        onSelect.invoke(this.items.get(this.selectedIndex.value))
    }
}
