package com.ellerix.googlecloud

import java.io.File

/**
 * Stand-in for Google sign-in and the LINE backup on Google Drive. No Google server is reached:
 * "Drive" is the folder that [driveDir] names (set by tests or the start, or the system property
 * `google.drive.dir`), holding one folder per LINE mid with that account's backup.
 */
object GoogleBackupExtractor {

    class ExtractResult(val resultCode: Int, val downloadPath: String?)

    @JvmStatic
    @Volatile
    var driveDir: String? = System.getProperty("google.drive.dir")

    /** Signs in with the account and the token from the sign-in page. */
    @JvmStatic
    fun login(email: String, token: String): Boolean = email.isNotBlank() && token.isNotBlank()

    /**
     * Downloads the backup of [mid] into [dir]: 0 with the download folder, 304 when Drive holds no
     * backup for it, 3 when Drive can't be reached.
     */
    @JvmStatic
    fun getBackup(dir: String, mid: String): ExtractResult {
        val drive = driveDir?.let(::File)?.takeIf { it.isDirectory } ?: return ExtractResult(3, null)
        val backup = File(drive, mid).takeIf { it.isDirectory } ?: return ExtractResult(304, null)
        val download = File(dir, "download")
        if (!backup.copyRecursively(File(download, mid), overwrite = true)) return ExtractResult(1, null)
        return ExtractResult(0, download.absolutePath)
    }
}
