/*
 * Load states of a paged screen; PageStateModel defaults to LoadSuccess.
 */
package app.state

enum class PageStatus {
    Loading,
    LoadingMore,
    LoadMoreError,
    LoadSuccess,
    LoadingComplete,
    Empty,
    NetWorkError
}
