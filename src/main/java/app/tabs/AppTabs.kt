package app.tabs

/**
 * The main-page tab the user last acted from (0 home, 1 mine), read to label analytics events.
 */
object AppTabs {
    @Volatile
    var selected: Int = 0
}
