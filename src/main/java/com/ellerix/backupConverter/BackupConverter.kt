/*
 * Wraps a native converter loaded from the MFConverter library. initExtra copies four bundled
 * template assets into app-specific external storage and gives that directory's path to native
 * code through setExtraPath. convert runs from a source path to a destination path and reports
 * through Callback, and stop is also handled natively.
 */
package com.ellerix.backupConverter

import android.content.Context
import androidx.annotation.Keep
import java.io.File

@Keep
object BackupConverter {
    private external fun setExtraPath(str: String)

    external fun convert(srcPath: String, destPath: String, callback: Callback): Int

    external fun stop()

    fun initExtra(context: Context) {
        // getExternalFilesDir can return null when external storage is unavailable, and this line
        // then throws.
        val path = context.getExternalFilesDir("Extra")!!
        path.mkdirs()

        // Only this first file creates the template folder; the next three files are written into
        // it without mkdirs.
        var assetsFile = File(path, "template/ManifestPlist").also { it.parentFile?.mkdirs() }
        context.assets.open("ManifestTemp").use { inputStream ->
            assetsFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        assetsFile = File(path, "template/CallHistory")
        context.assets.open("CallHTemp").use { inputStream ->
            assetsFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        assetsFile = File(path, "template/ios_line.db-shm")
        context.assets.open("ios_line.db-shm").use { inputStream ->
            assetsFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        assetsFile = File(path, "template/ios_line.db-wal")
        context.assets.open("ios_line.db-wal").use { inputStream ->
            assetsFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        // Runs only after all four templates are written.
        setExtraPath(path.absolutePath)
    }

    /**
     * Runs on first access to the object, before any external method can be reached.
     */
    init {
        System.loadLibrary("MFConverter")
    }

    @Keep
    interface Callback {
        fun onProgress(progress: Int)

        fun shouldRetryOnFailed(resCode: Int): Boolean
    }
}
