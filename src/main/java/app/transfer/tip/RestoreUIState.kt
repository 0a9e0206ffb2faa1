package app.transfer.tip

/**
 * Both fields default to zero, so RestoreUIState() is the starting state.
 */
data class RestoreUIState(
    val condition: Int = 0,
    val progress: Float = 0f
)

/** The name the transfer screens use for this state. */
typealias RestoreUiState = RestoreUIState
