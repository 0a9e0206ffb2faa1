/*
 * A DisposableEffectResult whose dispose does nothing, for effects with no cleanup.
 */
package app.backup

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {

    }
}
