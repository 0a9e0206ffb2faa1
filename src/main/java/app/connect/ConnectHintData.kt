package app.connect

/**
 * A hint banner on the connect page; only a hint with an action shows its link.
 */
data class ConnectHintData(val message: String, val action: (() -> Unit)?)
