package app.file

import androidx.documentfile.provider.DocumentFile
import app.context.ApplicationHolder
import java.io.File

/**
 * A file or folder of another app's external storage, reached through a document-tree grant or,
 * where storage is readable, the plain file path.
 */
class ExternalFile(private val document: DocumentFile) {
    val isFile: Boolean get() = document.isFile
    val name: String get() = document.name ?: ""

    fun lastModified(): Long = document.lastModified()

    fun exists(): Boolean = document.exists()

    /** The file or folder at the relative path [path], or null when it is missing. */
    fun child(path: String): ExternalFile? =
        path.split('/').filter { it.isNotEmpty() }
            .fold<String, DocumentFile?>(document) { dir, part -> dir?.findFile(part) }
            ?.let(::ExternalFile)

    fun directory(path: String): ExternalFile? = child(path)?.takeIf { it.document.isDirectory }

    fun listFiles(): List<ExternalFile>? =
        if (document.isDirectory) document.listFiles().map(::ExternalFile) else null

    /** Copies this file to [path], creating its folders; false when it can't be read or written. */
    fun copyTo(path: String): Boolean = try {
        val target = File(path)
        target.parentFile?.mkdirs()
        ApplicationHolder.application.contentResolver.openInputStream(document.uri)!!.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        true
    } catch (e: Exception) {
        false
    }
}
