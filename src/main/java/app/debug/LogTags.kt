package app.debug

import app.log.LogUtil

/** The connect screens' debug log; the same output as LogUtil.logDebug. */
object LogTags {
    fun log(msg: String) = LogUtil.logDebug(msg)
}
