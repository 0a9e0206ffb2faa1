package com.ellerix.itransorline.utils

import android.net.Uri
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import app.context.ApplicationHolder
import app.file.ExternalFile
import java.io.File

object FileUtils {
    private const val LINE_PACKAGE = "jp.naver.line.android"

    /**
     * LINE's external folder (Android/data/jp.naver.line.android): through the folder grant stored
     * in SpUtils.Config.docUri, else by its path where storage allows reading it; null otherwise.
     */
    val lineExternalDir: ExternalFile?
        get() {
            val context = ApplicationHolder.application
            val docUri = SpUtils.Config.docUri
            if (!docUri.isNullOrEmpty()) {
                DocumentFile.fromTreeUri(context, Uri.parse(docUri))?.takeIf { it.canRead() }
                    ?.let { return ExternalFile(it) }
            }
            val dir = File(Environment.getExternalStorageDirectory(), "Android/data/$LINE_PACKAGE")
            return if (dir.canRead()) ExternalFile(DocumentFile.fromFile(dir)) else null
        }
}
