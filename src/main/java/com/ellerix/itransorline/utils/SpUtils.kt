/*
 * Each read of Config builds a new ConfigStore over the "config" preferences, so every value goes
 * through its delegate at the moment it is used.
 */
package com.ellerix.itransorline.utils

import android.content.Context
import app.context.ApplicationHolder
import app.prefs.PrefsStore
import app.prefs.SharedPrefsDelegate

object SpUtils {
    /** The app's settings, read from the running application's preferences on each use. */
    val Config: ConfigStore
        get() = ConfigStore(ApplicationHolder.application)

    class ConfigStore(context: Context) : PrefsStore(context, "config") {
        var guideVersion: Int? by SharedPrefsDelegate("guideVersion", 0)
        private var agreePrivacy: Boolean? by SharedPrefsDelegate("hasAgreePrivacy", false)
        // A missing or false stored value reads as false; writes go through the private
        // agreePrivacy delegate.
        var hasAgreePrivacy: Boolean
            get() = agreePrivacy == true
            set(value) { agreePrivacy = value }
        var backupPath: String? by SharedPrefsDelegate("backupPath", null)
        var docUri: String? by SharedPrefsDelegate("docUri", null)
    }
}
