/*
 * Writes a bitmap to a PNG file named after the current time in milliseconds, such as 12345.png,
 * puts it in the gallery, then shows a toast. Below API 29 the file sits in DCIM/Camera and is
 * passed to the media scanner. From API 29 it goes to the app's external Pictures folder and is
 * then copied into a new MediaStore image under DCIM. A null bitmap, a failed insert or stream, or
 * any exception ends the call without the toast.
 */
package app.backup

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.context.ApplicationHolder
import app.prefs.ContextUtils
import app.prefs.MediaScanCompletedListener
import com.ellerix.itransorline.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.coroutineScope

/**
 * 保存照片到相册
 */
suspend fun SaveBitmapToGallery(bitmap: Bitmap?) {
    // coroutineScope does not switch dispatcher, so this file I/O runs on whatever dispatcher the
    // caller's coroutine uses; return@coroutineScope ends the whole save.
    coroutineScope {
        // A null bitmap saves nothing and shows no toast.
        if (bitmap == null) {

        }
        else {
            val file =
                if (Build.VERSION.SDK_INT >= 29) File(
                    ApplicationHolder.application.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ), System.currentTimeMillis().toString() + ".png"
                )
                else File(
                    (Environment.getExternalStorageDirectory().absolutePath + File.separator) + Environment.DIRECTORY_DCIM + File.separator + "Camera",
                    System.currentTimeMillis().toString() + ".png"
                )
            if (!file.exists()) {
                file.createNewFile()
            }
            try {
                // PNG is lossless, so the quality argument of 100 is ignored; use closes the
                // stream even if compress throws.
                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    it.flush()
                }
                if (Build.VERSION.SDK_INT < 29) {
                    MediaScannerConnection.scanFile(
                        ApplicationHolder.application,
                        arrayOf<String>(file.absolutePath),
                        arrayOf("image/png"),
                        MediaScanCompletedListener()
                    )
                }
                else {
                    // The MediaStore entry reuses the file's name as DISPLAY_NAME; if insert
                    // returns null the save stops here.
                    val uri = ApplicationHolder.application.contentResolver.let {
                        val contentValues = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_DCIM
                            )
                        }
                        it.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                    } ?: return@coroutineScope
                    val openOutputStream =
                        ApplicationHolder.application.contentResolver
                            .openOutputStream(uri)
                            ?: return@coroutineScope
                    // Copies the private PNG into the MediaStore item in 2048-byte chunks; both
                    // streams are closed by use.
                    openOutputStream.use { outputStream ->
                        FileInputStream(file).use { inputStream ->
                            inputStream.copyTo(outputStream, 2048)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from writing, scanning or copying is printed and skips the toast.
                e.printStackTrace()
                return@coroutineScope
            }

            // Reached only after the file was written and handed to the scanner or copied into
            // MediaStore.
            ContextUtils.showToastMessage(
                ApplicationHolder.application,
                ContextUtils.getAppString(R.string.Video_saved)
            )
        }
    }
}
