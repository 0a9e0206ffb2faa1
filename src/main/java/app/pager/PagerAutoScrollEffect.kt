/*
 * Serves as a DisposableEffect body: each call starts a new java.util.Timer running AutoScrollTask
 * for the pager and returns that timer wrapped in TimerHandle.
 */
package app.pager

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.google.accompanist.pager.PagerState
import java.util.Timer
import kotlinx.coroutines.CoroutineScope

class PagerAutoScrollEffect(
    private val initialDelay: Long,
    private val period: Long,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val timer = Timer()
        // Fixed-delay repeats run on the timer's own thread: the first comes after initialDelay
        // ms, and each later one comes period ms after the one before.
        timer.schedule(AutoScrollTask(coroutineScope, pagerState), initialDelay, period)

        return TimerHandle(timer)
    }

}
