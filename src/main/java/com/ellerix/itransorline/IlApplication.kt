package com.ellerix.itransorline

import app.log.ActivityTracker
import com.ellerix.itransorline.service.ForegroundService

class IlApplication : Hilt_IlApplication() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
        ForegroundService.createChannel(this)
    }
}
