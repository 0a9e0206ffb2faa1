package app.log

import a8.a_2
import a8.b_2
import a8.c_2
import android.os.Environment
import android.os.HandlerThread
import app.context.ApplicationHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger : c_2 {
    val logger: a_2

    init {
        // file logger
        val folder = ApplicationHolder.getApplication().cacheDir.toString() + File.separatorChar + "logger"
        // The thread must be started before its looper is read, because an unstarted HandlerThread
        // has no looper yet.
        val t = HandlerThread("AndroidFileLogger.$folder")
        t.start()
        val l = t.looper
        // Published to LoggerHolder so other code can reach the writer, and the strategy below
        // reads it back from there.
        LoggerHolder.logger = LogWriteHandler(l, folder)
        val strategy = b_2(LoggerHolder.logger!!)
        val builder = a_2.a_3()
        builder.c = strategy
        if (builder.a == null) {
            builder.a = Date()
        }
        if (builder.b == null) {
            builder.b = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK)
        }
        if (builder.c == null) {
            val f = Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "logger"
            val diskThread = HandlerThread("AndroidFileLogger.$f")
            diskThread.start()
            builder.c = b_2(b_2.a_2(diskThread.looper, f))
        }
        logger = a_2(builder)

    }


    override fun b() {
    }

    override fun a(priority: Int, tag: String?, msg: String) {
        val strategy = logger
        // Combine the default tag with the given one unless they are the same
        val formattedTag = if (!tag.isNullOrEmpty()) {
            // Example: if d is "App", tag "Net" gives "App-Net", while tag "App" stays "App".
            if (strategy.d != tag) "${strategy.d}-$tag" else strategy.d
        } else {
            strategy.d
        }
        // Each row is epoch millis, the same instant as formatted text, level, tag and message,
        // separated by commas.
        strategy.a.time = System.currentTimeMillis()
        val builder = StringBuilder()
            .append(strategy.a.time.toString())
            .append(",")
            .append(strategy.b.format(strategy.a))
            .append(",")
        // These numbers follow the android.util.Log levels 2 to 7, and any other value is written
        // as UNKNOWN.
        val level = when (priority) {
            2 -> "VERBOSE"
            3 -> "DEBUG"
            4 -> "INFO"
            5 -> "WARN"
            6 -> "ERROR"
            7 -> "ASSERT"
            else -> "UNKNOWN"
        }
        builder.append(level).append(",").append(formattedTag)
        val newLine = a_2.e
        // Line breaks inside the message would split the CSV row
        val text = if (msg.contains(newLine)) msg.replace(Regex(newLine), " <br> ") else msg
        builder.append(",").append(text).append(newLine)
        strategy.c.a(priority, builder.toString())
    }
}
