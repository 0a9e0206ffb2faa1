/*
 * A stateless no-argument callback that only writes an onRetry debug log line.
 */
package app.transfer.tip

import app.log.LogUtil

object RetryLambda : () -> Unit {
    override fun invoke() {
        LogUtil.logDebug("onRetry")
    }
}
