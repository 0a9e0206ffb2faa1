package app.state

/**
 * Busy state of a screen action: status 0 idle or done, 2 running, 4 failed; message is an
 * optional text for the user.
 */
data class UiState(
    val status: Int = 0,
    val message: String? = null
)
