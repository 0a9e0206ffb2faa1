package app.state

/**
 * Data loaded from the server with its status: 0 loaded, 2 loading, 4 failed.
 */
data class LoadState<T>(
    val status: Int = 0,
    val data: T? = null
)
