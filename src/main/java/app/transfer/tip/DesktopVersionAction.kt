/*
 * A no-argument action that only logs an info line when invoked.
 */
package app.transfer.tip

import app.log.LogUtil

object DesktopVersionAction : () -> Unit by { LogUtil.logInfo("onUseTheDesktopVersion") }
