/*
 * Groups attachments under an id, and both the file list and thumb may be null.
 */
package app.line.attachments

data class LocalAttachmentGroup(
    val id: Long,
    val files: List<LocalAttachment>?,
    val thumb: LocalAttachment?
)
