/*
 * Holds text together with an optional click callback that takes an Int; the callback defaults to
 * null.
 */
package app.pager

data class TextSource(val text: CharSequence, val onClick: ((Int) -> Unit)? = null)
