/*
 * Sets up global state at startup.
 */
package com.ellerix.common.base

import android.app.Application
import app.context.ApplicationHolder
import app.log.FileLogger
import app.log.LoggerHolder
import com.orhanobut.logger.Logger

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Stores the application instance in a global holder before any logging is set up.
        ApplicationHolder.application = this
        // Referencing the object forces its initialization.
        LoggerHolder
        Logger.addLogAdapter(FileLogger())
    }
}
