/*
 * Wrappers that send messages to the Android console log at a chosen level. Messages longer than
 * 3000 characters are split into consecutive pieces, each logged separately.
 */
package app.log

import android.util.Log
import kotlin.math.min

object LogUtil {
    fun logDebug(msg: String) {
        logChunked(Log.DEBUG, "SampleApp", msg)
    }

    fun logInfo(msg: String) {
        logChunked(Log.INFO, "SampleApp", msg)
    }

    fun logInfoWithTag(tag: String, msg: String) {
        logChunked(Log.INFO, tag, msg)
    }

    fun logChunked(severity: Int, tag: String?, msg: String) {
        // Log levels end at Log.ASSERT (7), so this threshold keeps console output off
        if (severity >= 8) {
            val CHUNK_SIZE = 3000
            if (msg.length > CHUNK_SIZE) {
                var i = 0
                // For example, a 7000-character message gives pieces 0–3000, 3000–6000 and
                // 6000–7000; min keeps the last end inside the string.
                while (i < msg.length) {
                    val end = min(msg.length, i + CHUNK_SIZE)
                    printLog(severity, tag, msg.substring(i, end))
                    i += CHUNK_SIZE
                }
            } else {
                printLog(severity, tag, msg)
            }
        }
    }

    fun printLog(severity: Int, tag: String?, msg: String) {
        when (severity) {
            Log.DEBUG -> {
                Log.d(tag, msg)
            }
            Log.INFO -> {
                Log.i(tag, msg)
            }
            Log.VERBOSE -> {
                Log.v(tag, msg)
            }
            Log.ERROR -> {
                Log.e(tag, msg)
            }
            Log.WARN -> {
                Log.w(tag, msg)
            }
            else -> {
                Log.i(tag, msg)
            }
        }
    }
}
