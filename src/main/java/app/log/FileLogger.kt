package app.log

import android.os.HandlerThread
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogStrategy
import com.orhanobut.logger.LogAdapter
import app.context.ApplicationHolder
import java.io.File

class FileLogger : LogAdapter {
    val logger: CsvFormatStrategy

    init {
        // file logger
        val folder = ApplicationHolder.application.cacheDir.toString() + File.separatorChar + "logger"
        // The thread must be started before its looper is read, because an unstarted HandlerThread
        // has no looper yet.
        val t = HandlerThread("AndroidFileLogger.$folder")
        t.start()
        val l = t.looper
        // Published to LoggerHolder so other code can reach the writer, and the strategy below
        // reads it back from there.
        LoggerHolder.logger = LogWriteHandler(l, folder)
        logger = CsvFormatStrategy.newBuilder().logStrategy(DiskLogStrategy(LoggerHolder.logger!!)).build()

    }


    override fun isLoggable(priority: Int, tag: String?) = true

    override fun log(priority: Int, tag: String?, msg: String) {
        logger.log(priority, tag, msg)
    }
}
