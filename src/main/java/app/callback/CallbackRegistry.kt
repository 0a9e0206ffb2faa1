package app.callback

import com.orhanobut.logger.LogAdapter
import com.orhanobut.logger.Logger

/** The log adapters of the app: each one added here receives every Logger call. */
object CallbackRegistry {
    val callbacks = object : ArrayList<LogAdapter>() {
        override fun add(element: LogAdapter): Boolean {
            Logger.addLogAdapter(element)
            return super.add(element)
        }
    }
}
