/*
 * Timer task that advances the pager; each run() launches a coroutine on the given scope, since
 * run() itself cannot call the suspending scroll functions.
 */
package app.pager

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 自动滚动任务
 * 用于定时自动滚动到下一页，已在最后一页时回到第一页
 * @param coroutineScope 协程作用域
 * @param pagerState Pager组件状态
 */
@OptIn(ExperimentalPagerApi::class)
class AutoScrollTask(
    val coroutineScope: CoroutineScope,
    val pagerState: PagerState
) : TimerTask() {
    override fun run() {
        coroutineScope.launch {
            val currentPage = pagerState.currentPage
            // With 3 pages, page 2 meets 2 >= 2 and snaps back to 0 without animation.
            if (currentPage >= pagerState.pageCount - 1) {
                pagerState.scrollToPage(0)
            } else {
                pagerState.animateScrollToPage(currentPage + 1)
            }
        }
    }
}
