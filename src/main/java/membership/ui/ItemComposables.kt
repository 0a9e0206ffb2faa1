/*
 * Lazy-list item that shows the shared error page across the parent's full width, passing no
 * message.
 */
package membership.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pager.ErrorPage

val errorItemContent: (@Composable LazyItemScope.() -> Unit) = {
    ErrorPage.showErrorPage(Modifier.fillParentMaxWidth(1f))
}
