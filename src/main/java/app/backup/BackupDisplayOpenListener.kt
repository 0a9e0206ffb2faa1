/*
 * Receives an extraction result and navigates to the backup display page. The category-to-count
 * map is stored on the shared TransferViewModel, the "backup_display" route is requested, and then
 * a fixed analytics event is logged.
 */
package app.backup

import app.context.ApplicationHolder
import androidx.navigation.NavOptionsBuilder
import com.ellerix.itransorline.ui.moudle.transfer.TransferViewModel
import com.umeng.analytics.MobclickAgent

class BackupDisplayOpenListener(
    private val transferViewModel: TransferViewModel,
    private val onOpenPage: (route: String, builder: (NavOptionsBuilder.() -> Unit)?) -> Unit
) : (String, Map<Int, Int>) -> Unit  {
    override fun invoke(path: String, map: Map<Int, Int>) {
        // Set before navigating, because the display page reads attachmentCountMap from this same view
        // model.
        transferViewModel.attachmentCountMap = map
        // BackupTipRoute.instance is passed as the navigation options builder for this route.
        onOpenPage(
            "backup_display",
            BackupTipRoute.instance
        )
        // Logged after the navigation request, against the application context rather than a
        // screen context.
        MobclickAgent.onEvent(
            ApplicationHolder.application, "访问备份文件展示页")
    }
}
