package app.backup

import app.context.ApplicationHolder
import app.line.attachments.AttachmentCountResult
import app.line.attachments.AttachmentScanner
import app.log.LogUtil
import com.ellerix.googlecloud.GoogleBackupExtractor
import com.ellerix.itransorline.ui.moudle.transfer.backup.BackupExtractViewModel
import com.ellerix.itransorline.utils.SpUtils
import com.ellerix.line.LineQRLoginUtil
import com.umeng.analytics.MobclickAgent

/**
 * Runs the whole fetch and turns every failure into a BackupResult.Failed code instead of
 * throwing.
 */
internal class BackupFetchTask(private val viewModel: BackupExtractViewModel) {

    /**
     * Progress moves 5, 20, 40, 75, 100. Codes: 1 Google login, 2/4/3 download, 3 backup info, 5
     * attachment scan, 0 any exception, including a null loginInfo or files dir.
     */
    suspend operator fun invoke(): BackupResult {
        return try {
            val loginInfo = viewModel.loginInfo!!
            LogUtil.logInfo("login info: $loginInfo")

            viewModel.progress.value = 5
            // Login is skipped once loggedIn is set, so a retry reuses the earlier session.
            if (!viewModel.loggedIn.get()) {

                if (!GoogleBackupExtractor.login(loginInfo.email, loginInfo.token)) {
                    viewModel.fail("fetch backup failed: google login error!")
                    MobclickAgent.onEvent(ApplicationHolder.application, "Google登录失败")
                    return BackupResult.Failed(1)
                }

                MobclickAgent.onEvent(ApplicationHolder.application, "Google登录成功")
                viewModel.loggedIn.set(true)
            }

            viewModel.progress.value = 20

            val backupPath = ApplicationHolder.application.getExternalFilesDir("backup")!!
            if (backupPath.exists().not()) {
                backupPath.mkdirs()
            }

            val extractBackup = GoogleBackupExtractor.getBackup(backupPath.absolutePath, loginInfo.mid)
            if (extractBackup.resultCode != 0 || extractBackup.downloadPath.isNullOrEmpty()) {
                viewModel.fail("fetch backup failed: download backup failed, resultCode=${extractBackup.resultCode}, downloadPath: ${extractBackup.downloadPath}")
                // resultCode 304 maps to 2 and 3 maps to 4; any other nonzero code, or an empty
                // path, maps to 3.
                return BackupResult.Failed(
                    when (extractBackup.resultCode) {
                        304 -> 2
                        3 -> 4
                        else -> 3
                    }
                )
            }

            viewModel.progress.value = 40

            val info = LineQRLoginUtil.getBackInfo(extractBackup.downloadPath!!)
            if (info != 0) {
                viewModel.fail("fetch backup failed: getBackInfo error, res=$info")
                return BackupResult.Failed(3)
            }

            LogUtil.logInfo("google backup downloadPath: ${extractBackup.downloadPath}")

            // Example: downloadPath "/x" and mid "m" give "/x/m". It is saved before the scan, so
            // it stays even when scanning fails.
            val path = extractBackup.downloadPath.plus("/").plus(loginInfo.mid)
            SpUtils.Config.backupPath = path

            viewModel.progress.value = 75

            val count = AttachmentScanner.Loader.scan(path)
            if (count is AttachmentCountResult.Success) {
                viewModel.progress.value = 100
                BackupResult.Success(path, count.attachmentCountMap)
            } else {
                viewModel.fail("search backup files error!")
                BackupResult.Failed(5)
            }
        } catch (e: Exception) {
            viewModel.fail(e.stackTraceToString())
            BackupResult.Failed(0)
        }
    }
}
