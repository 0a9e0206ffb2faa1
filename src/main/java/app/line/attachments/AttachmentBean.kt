/*
 * Data class for an attachment: fixed identity, time and path fields, plus mutable name, name2 and
 * extra that default to null.
 */
package app.line.attachments

data class AttachmentBean(
    val id: Long,
    val attachmentType: Int,
    val createTime: Long,
    val server_id: String,
    val type: Int,
    val parentPath: String,
    var name: String? = null,
    var name2: String? = null,
    var extra: String? = null
)
