package app.backup

import x1.b_2

class UseDesktopChecker(
    private val dataSource: b_2,
    val onUseDesktop: () -> Unit
) : (Int) -> Unit {
    override fun invoke(it: Int) {

        // The body runs at most once, firing the callback only when the query returns anything.
        for (range in dataSource.a(
            it,
            it,
            "UseDesktop"
        )) {
            onUseDesktop.invoke()
            break
        }
    }
}
