package app.pager

import androidx.compose.runtime.DisposableEffectResult
import java.util.Timer

/**
 * 计时器句柄
 * 用于管理计时器的资源释放
 * @param timer 计时器实例
 */
class TimerHandle(val timer: Timer) : DisposableEffectResult {
    /**
     * Cancelling discards all scheduled tasks when leaving composition.
     */
    override fun dispose() {
        timer.cancel()
    }
}
