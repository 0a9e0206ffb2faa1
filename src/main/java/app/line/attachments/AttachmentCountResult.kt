/*
 * An attachment count is either the Empty singleton or Success carrying an Int-to-Int map.
 */
package app.line.attachments

sealed interface AttachmentCountResult {
    object Empty : AttachmentCountResult

    data class Success(val attachmentCountMap: Map<Int, Int>) :
        AttachmentCountResult
}
