/*
 * A function object that sets one fixed progress value, captured at construction, on the bar it is
 * given.
 */
package app.backup

import com.ellerix.itransorline.ui.components.view.CircleProgressBar

/**
 * 更新进度
 */
class ProgressUpdater(private val progress: Int) : (CircleProgressBar) -> Unit {
    override fun invoke(bar: CircleProgressBar) {
        bar.setProgress(progress)
    }
}
