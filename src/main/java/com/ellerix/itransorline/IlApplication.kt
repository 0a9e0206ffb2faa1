package com.ellerix.itransorline

import app.log.ActivityTracker
import com.ellerix.itransorline.service.ForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import membership.AppConfig
import track.report.InfoReporter

open class IlApplication : Hilt_IlApplication() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
        ForegroundService.createChannel(this)
        // The device report goes once; until one succeeds it is tried again at each start.
        CoroutineScope(Dispatchers.IO).launch {
            InfoReporter(this@IlApplication, false).reportIfNeeded(AppConfig.trackBaseUrl, AppConfig.trackPid)
        }
    }
}
