package com.ellerix.itransorline.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.prefs.ContextUtils
import com.ellerix.itransorline.R

/**
 * Keeps the app in the foreground while the main page is open (started by MainActivity), and
 * handles the Copy button of the LINE pin-code notification: Command=copy puts content on the
 * clipboard.
 */
class ForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val content = intent?.getStringExtra("content")
        if (intent?.getStringExtra("Command") == "copy" && content != null) {
            ContextUtils.copyToClipboard(this, content, "line_PinCode")
            ContextUtils.showToast(this, getString(R.string.copied))
        }
        return START_NOT_STICKY
    }

    companion object {
        const val CHANNEL_ID = "channel_important"
        /** Id 2 is the pin-code notification's. */
        private const val NOTIFICATION_ID = 1

        /** Creates the app's notification channel; creating it again changes nothing. */
        @JvmStatic
        fun createChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
                context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            }
        }
    }
}
