package app.backup

import androidx.navigation.NavOptionsBuilder
import app.context.ApplicationHolder
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel
import com.umeng.analytics.MobclickAgent

internal class BackupTipLambda(
    private val viewModel: TransferViewModel,
    private val callback: (String, ((NavOptionsBuilder) -> Unit)?) -> Unit
) :
    (String) -> Unit {
    override fun invoke(mid: String) {
        // mid is stored before navigating to "backup_tip", and the navigation passes no
        // options.
        viewModel.mid = mid
        callback("backup_tip", null)
        MobclickAgent.onEvent(ApplicationHolder.application, "访问备份页")
    }
}
