package app.log

import a8.e_2
import android.util.Log

object LoggerHolder {
    val TAG = LoggerHolder::class.java.simpleName
    var logger: LogWriteHandler? = null
    fun logInfo(msg: String) {
        // The tag is stored thread-locally before logging, so it applies only to this thread's
        // call.
        val t = e_2.a
        (t.b as ThreadLocal<String>).set(TAG)
        t.a(4, msg)
    }
    fun logError(tag: String, msg: String) {
        val t = e_2.a
        (t.b as ThreadLocal<String>).set(tag)
        t.a(Log.ERROR, msg)
    }
}
