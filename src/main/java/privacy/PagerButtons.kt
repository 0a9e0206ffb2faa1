package privacy

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The intro button's click: scrolls to the next page, and on the last page calls onNext.
 */
@OptIn(ExperimentalPagerApi::class)
class PagerButtonAction(
    val pagerState: PagerState,
    val onNext: () -> Unit,
    val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage < pagerState.pageCount - 1) {
            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        } else {
            onNext()
        }
    }
}

/** The intro button's label: "Next", and "Start" on the last page. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PagerButtonContent(pagerState: PagerState) {
    val isLast = pagerState.currentPage >= pagerState.pageCount - 1
    Text(text = stringResource(if (isLast) R.string.start else R.string.next), fontSize = 16.sp)
}
