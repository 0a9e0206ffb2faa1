package com.ellerix.itransorline

import app.log.ActivityTracker

class IlApplication : Hilt_IlApplication() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
