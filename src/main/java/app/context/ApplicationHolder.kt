package app.context

import android.app.Application
import android.content.Context

/**
 * The running application, set by BaseApp before anything else reads it. The app's screens, view
 * models and utilities read it in several forms, which all return this one value.
 */
object ApplicationHolder {
    @get:JvmName("application")
    lateinit var application: Application

    fun getApplication(): Application = application

    fun get(): Application = application

    fun requireApplication(): Application = application
}

/** The application's context. */
val appContext: Context get() = ApplicationHolder.application
