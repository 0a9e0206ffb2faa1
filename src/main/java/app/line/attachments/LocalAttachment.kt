/*
 * Immutable value of a nameId, name and time, where equality compares all three.
 */
package app.line.attachments

data class LocalAttachment(val nameId: Long, val name: String, val time: Long)
