/*
 * A stateless no-argument callback that only writes an onQuit debug log line.
 */
package app.transfer.tip

import app.log.LogUtil

object QuitActionLambda : () -> Unit {
    override fun invoke() {
        LogUtil.logDebug("onQuit")
    }
}
