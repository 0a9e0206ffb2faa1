package app.context

import android.app.Application

/** The running application, set by BaseApp before anything else reads it. */
object ApplicationHolder {
    lateinit var application: Application
}
