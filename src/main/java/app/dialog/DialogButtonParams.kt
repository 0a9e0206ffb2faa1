/*
 * Pairs a dialog button's label text with a no-argument click callback.
 */
package app.dialog

data class DialogButtonParams(val text: String, val onClick: () -> Unit)
