package util

/**
 * Ascending order of parameter names, as the cbs sign expects them.
 */
class KeyOrderComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = a.compareTo(b)
}
