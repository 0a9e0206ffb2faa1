/*
 * Chooses whether the initial refresh is launched or skipped.
 */
package paging

enum class InitialRefreshAction {
    LAUNCH_INITIAL_REFRESH,
    SKIP_INITIAL_REFRESH,
}
