package app.backup

/**
 * Backup run states: not started, running, succeeded with a path and counts, or failed with a
 * code.
 */
interface BackupResult {

    object Initial: BackupResult

    object Loading: BackupResult

    data class Success(
        val backupPath: String,
        val attachmentCountMap: Map<Int, Int>
    ): BackupResult

    data class Failed(
        val errCode: Int
    ): BackupResult
}
