/*
 * Renders one pager page as a full-size, centred, fit-scaled image of a drawable resource id taken
 * from the list held in pagesState.
 */
package membership.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.state.PageStateModel
import com.google.accompanist.pager.PagerScope

class PagerItemLambda(pagesState: MutableState<PageStateModel<List<Int>>>) {
    /**
     * Exposed read-only, and read inside the composable, so page content recomposes when the list
     * changes.
     */
    val pagesState: State<PageStateModel<List<Int>>> = pagesState

    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val currentList = pagesState.value.data
        // The modulo wraps page numbers around the list, so with 3 banners page 4 shows index 1.
        val banner = currentList[page % currentList.size]
        Image(
            painterResource(banner),
            null,
            Modifier.fillMaxSize(),
            Alignment.Center,
            ContentScale.Fit,
            DefaultAlpha,
            null,
        )
    }
}
