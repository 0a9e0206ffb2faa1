/*
 * Provides debug logging gated by AppConfig.ENABLE_LOG and a suspend retry helper.
 */
package membership

import android.util.Log

fun String.logDebug() {
    if (AppConfig.ENABLE_LOG)
        Log.d("MembershipClient", this)
}

@JvmName("logDebugMessage")
internal fun logDebug(message: String) = message.logDebug()

/**
 * 重试机制
 *
 * @param times 失败后最多重试的次数
 * @param block 带重试次数的方法
 */
internal suspend fun <T : Any?> retry(times: Int, block: suspend (Int) -> T): T {
    var lastError: Exception? = null
    var attempt = 0
    do {
        try {
            return block(attempt + 1)
        } catch (e: Exception) {
            lastError = e
        }
    } while (attempt++ < times)
    // Only the last failure's text is kept, not its type or stack.
    throw IllegalStateException(lastError.toString())
}
