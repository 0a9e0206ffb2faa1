/*
 * Turns each log call into one comma-separated row and passes it to a disk strategy. The row holds
 * the epoch millis, a UK-formatted timestamp, the level name, the tag and the message. The
 * strategy writes through a handler on its own background thread. Creating an instance starts that
 * thread and publishes the handler through LoggerHolder.
 */
package app.log

import android.os.HandlerThread
import android.util.Log
import com.orhanobut.logger.DiskLogStrategy
import com.orhanobut.logger.LogAdapter
import app.context.ApplicationHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger : LogAdapter {
    val logger: DiskLogStrategy
    /**
     * Reused across calls; log() resets its time before each row instead of allocating a new Date.
     */
    val date = Date()
    val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK)

    init {
        // file logger
        val folder = ApplicationHolder.application.cacheDir.toString() + File.separatorChar + "logger"
        val t = HandlerThread("AndroidFileLogger.$folder")
        t.start()
        // The same handler is stored in LoggerHolder, so other code can reach this writer.
        LoggerHolder.logger = LogWriteHandler(t.looper, folder)
        logger = DiskLogStrategy(LoggerHolder.logger!!)

    }

    companion object {
        const val TAG = "PRETTY_LOGGER"
    }


    /**
     * Accepts every priority and tag, so every call reaches log().
     */
    override fun isLoggable(priority: Int, tag: String?) = true

    override fun log(priority: Int, tag: String?, msg: String) {
        // Combine the default tag with the given one unless they are the same
        val formattedTag = if (!tag.isNullOrEmpty()) {
            // Example: if TAG is "App", tag "Net" gives "App-Net", while tag "App" stays "App".
            if (TAG != tag) "$TAG-$tag" else TAG
        } else {
            TAG
        }
        // The raw millis and the formatted timestamp come from this one instant, so the two
        // columns always agree.
        date.time = System.currentTimeMillis()
        val builder = StringBuilder()
            .append(date.time.toString())
            .append(",")
            .append(dateFormat.format(date))
            .append(",")
        // Priorities outside Android's VERBOSE to ASSERT constants are written as UNKNOWN.
        val level = when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            Log.ASSERT -> "ASSERT"
            else -> "UNKNOWN"
        }
        builder.append(level).append(",").append(formattedTag)
        val newLine = System.lineSeparator()
        // Line breaks inside the message would split the CSV row
        val text = if (msg.contains(newLine)) msg.replace(Regex(newLine), " <br> ") else msg
        builder.append(",").append(text).append(newLine)
        // The constant TAG goes to the strategy, so the combined tag survives only inside the row
        // text.
        logger.log(priority, TAG, builder.toString())
    }
}
