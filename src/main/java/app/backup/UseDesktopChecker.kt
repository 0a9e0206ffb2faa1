/*
 * Click handler for annotated text: given a character offset, it calls onUseDesktop once if any
 * UseDesktop-tagged annotation covers it.
 */
package app.backup

import androidx.compose.ui.text.AnnotatedString

class UseDesktopChecker(
    private val dataSource: AnnotatedString,
    val onUseDesktop: () -> Unit
) : (Int) -> Unit {
    override fun invoke(offset: Int) {

        for (range in dataSource.getStringAnnotations(
            "UseDesktop",
            offset,
            offset
        )) {
            onUseDesktop.invoke()
            // The break stops overlapping annotations from firing the callback twice.
            break
        }
    }
}
