package app.log

import com.orhanobut.logger.Logger

object LoggerHolder {
    val TAG = LoggerHolder::class.java.simpleName
    var logger: LogWriteHandler? = null
    fun logInfo(msg: String) {
        // The tag applies only to this thread's next call.
        Logger.t(TAG).i(msg)
    }
    fun logError(tag: String, msg: String) {
        Logger.t(tag).e(msg)
    }
}
