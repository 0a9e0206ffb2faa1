/*
 * Orders LocalAttachment entries by nameId, putting null entries first by treating them as id -1.
 */
package app.line.attachments

import kotlin.comparisons.compareValues

internal class IdComparator : Comparator<LocalAttachment?> {
    override fun compare(a: LocalAttachment?, b: LocalAttachment?): Int {
        return compareValues(a?.let { it.nameId } ?: -1L, b?.let { it.nameId } ?: -1L)
    }
}
