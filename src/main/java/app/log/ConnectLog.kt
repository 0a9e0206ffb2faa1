package app.log

/** The connect screens' debug log; the same output as LogUtil.logDebug. */
object ConnectLog {
    fun log(msg: String) = LogUtil.logDebug(msg)
}
