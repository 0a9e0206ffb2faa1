/*
 * Deletes the app's external "backup" files directory and all its contents, ignoring any
 * exception; invoke() just calls clean().
 */
package app.backup

import app.context.ApplicationHolder

class BackupCleaner {
    suspend fun clean(): Unit? {
        return try {
            ApplicationHolder.application.getExternalFilesDir("backup")?.let {
                if (it.exists()) {
                    it.deleteRecursively()
                }
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    suspend operator fun invoke(): Unit? = clean()
}
