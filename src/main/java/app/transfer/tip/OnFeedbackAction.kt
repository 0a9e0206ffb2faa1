/*
 * A no-argument action that only logs an info line when invoked.
 */
package app.transfer.tip

import app.log.LogUtil

object OnFeedbackAction : () -> Unit by { LogUtil.logInfo("onFeedback") }
