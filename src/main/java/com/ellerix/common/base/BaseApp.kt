package com.ellerix.common.base

import android.app.Application
import app.callback.CallbackRegistry
import app.context.ApplicationHolder
import app.log.FileLogger
import app.log.LoggerHolder

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set before LoggerHolder below is touched, so it runs after the holder is filled.
        ApplicationHolder.application = this
        // Referencing the object forces its initializer to run here.
        LoggerHolder
        CallbackRegistry.callbacks.add(FileLogger())
    }
}
