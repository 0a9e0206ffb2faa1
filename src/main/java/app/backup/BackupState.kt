package app.backup

/**
 * What the download page shows: the download running, a failure code, or the finished backup with
 * its attachment counts.
 */
sealed interface BackupState {
    object Downloading : BackupState

    data class Failed(val code: Int) : BackupState

    data class Completed(val id: String, val counts: Map<Int, Int>) : BackupState
}
