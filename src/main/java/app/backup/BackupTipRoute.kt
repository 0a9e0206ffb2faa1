package app.backup

import androidx.navigation.NavOptionsBuilder

object BackupTipRoute {
    /** Leaves the backup tips under the next page, so back skips sign-in and download. */
    val instance: NavOptionsBuilder.() -> Unit = { popUpTo("backup_tip") }
}
