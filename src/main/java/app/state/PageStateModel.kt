package app.state

/**
 * A page's data together with the state of its loading.
 */
data class PageStateModel<T>(
    val data: T,
    val status: PageStatus = PageStatus.LoadSuccess
)
