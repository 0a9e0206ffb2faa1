package app.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File

/**
 * Appends each message's text to the newest CSV file in [folder], starting a new file once one
 * reaches [MAX_BYTES].
 */
class LogWriteHandler(looper: Looper, private val folder: String) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val dir = File(folder).apply { mkdirs() }
        var index = 0
        var file = File(dir, "logs_$index.csv")
        while (file.exists() && file.length() >= MAX_BYTES) {
            file = File(dir, "logs_${++index}.csv")
        }
        file.appendText(msg.obj as String)
    }

    companion object {
        const val MAX_BYTES = 500 * 1024
    }
}
