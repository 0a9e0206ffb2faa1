/*
 * Tracks the USB connection for a connect screen. Building the view model subscribes
 * connectObserver to UsbTransferHub.connectStatus and, on the first construction only, starts USB
 * monitoring. The observer maps each status to an Int on connectState, which the screen reads
 * through connectStateFlow, and some statuses also send an analytics event. A main-thread Handler
 * holds a delayed UpdateMessage while status 34 waits; later statuses and onCleared cancel it.
 */
package com.ellerix.itransorline.ui.moudle.transfer.connect

import android.content.Context
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.connect.UpdateMessage
import app.context.ApplicationHolder
import app.log.ConnectLog
import app.line.attachments.UsbDeviceHandler
import app.log.LoggerHolder
import app.network2.UsbmuxdProvider
import app.usb.UsbmuxdEventListener
import com.ellerix.itransorline.usecase.UsbTransferHub
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConnectViewModel : ViewModel {
    constructor() : super() {
        // Property initializers, including connectObserver and handler, run before this secondary
        // constructor body, so the observer is already built here. observeForever keeps it
        // registered until onCleared removes it.
        UsbTransferHub.connectStatus.observeForever(connectObserver)
        val context: Context = ApplicationHolder.getApplication()
        UsbTransferHub.running.set(true)
        // The USB watching is set up only once; later view models only reset the mode
        synchronized(UsbTransferHub.lock) {
            UsbTransferHub.mode = 3
            if (!UsbTransferHub.isRegistered) {
                UsbTransferHub.isRegistered = true
                UsbTransferHub.updateState(0)
                UsbmuxdProvider.getUsbmuxd().registerUsbmuxdEvent(UsbmuxdEventListener())
                val manager = ContextCompat.getSystemService(context, UsbManager::class.java)!!
                val thread = UsbTransferHub.UsbMonitorThread(manager, UsbDeviceHandler)
                thread.start()
                UsbTransferHub.eventThread = thread
                val filter = IntentFilter()
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                filter.addAction(UsbTransferHub.ACTION_USB_PERMISSION)
                ContextCompat.registerReceiver(context, UsbTransferHub.usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
                // This runs after the receiver is registered. A device plugged in before this
                // point raises no new attach broadcast, so it is looked up directly.
                UsbTransferHub.checkAttachedDevices(context)
            }
        }
    }

    /**
     * Holds 0 until the first status arrives. The observer then writes 1 to 5 for statuses 17, 18,
     * 32, 34, 35 and 36, and a write equal to the current value is dropped.
     */
    val connectState = MutableStateFlow(0)
    val connectStateFlow: StateFlow<Int> = connectState
    private val handler = Handler(Looper.getMainLooper());


    /**
     * A null reason is sent as an empty string. Ints, Strings and the other listed number types
     * are kept as they are, and any other value becomes its string. All four parameters here are
     * String or Int, so they pass unchanged.
     */
    private fun reportConnectEvent(reason: String?, isSuccessful: Boolean) {
        val eventName = if (isSuccessful) {
            "访问连接成功toast"
        } else {
            "访问连接失败toast"
        }
        val params = arrayOf(Pair("reason", reason ?: ""),
            Pair("phoneModel", Build.MODEL),
            Pair("brand", Build.BRAND),
            Pair("version", Build.VERSION.SDK_INT))
        val map = HashMap<String, Any>()
        params.forEach {
            map[it.first] = it.second.let { value ->
                if (value is Int || value is String || value is Float || value is Long || value is Double || value is Short) {
                    value
                } else {
                    value.toString()
                }
            }
        }
        MobclickAgent.onEventObject(ApplicationHolder.getApplication(), eventName, map)
    }

    override fun onCleared() {
        UsbTransferHub.connectStatus.removeObserver(connectObserver)
        // Posted runnables carry what 0, so this drops a pending UpdateMessage. The next call
        // clears every remaining post, so none runs after the view model is cleared.
        handler.removeMessages(0)
        handler.removeCallbacksAndMessages(null);
    }
    val connectObserver  = object : Observer<Any?> {
        // Counts status 35 and 36 errors across events. Only reaching three resets it.
        private var connectFailCount = 0;
        override fun onChanged(value: Any?){
            // A null status matches no branch, and a non-Int value makes this cast throw.
            val status = (value as Int?)
            ConnectLog.log("on Connect Event: $status")
            when (status) {
                16 -> {
                    // do nothing
                }
                18 -> {
                    handler.removeMessages(0);
                    connectState.value = 4
                }
                34 -> {
                    ConnectLog.log("Wait for Trust")
                    // Wait 12s.
                    handler.removeMessages(0)
                    // Repeated 34 statuses restart the timer rather than stacking it, because the
                    // earlier post was removed just above.
                    handler.postDelayed(UpdateMessage(this@ConnectViewModel), 12 * 1000L)
                    connectState.value = 2
                }
                32 -> {
                    handler.removeMessages(0)
                    connectState.value = 3
                    reportConnectEvent(null, true)
                }

                17 -> {
                    val log = "Connect failed: request usb permission failed!"
                    LoggerHolder.logInfo(log)
                    connectState.value = 1
                }

                35, 36 -> {
                    val log = "Connect error: $status"
                    LoggerHolder.logInfo(log)
                    handler.removeMessages(0)
                    ++connectFailCount
                    // Example: the first and second errors set state 1. The third sets state 5,
                    // sends a failure event with errorCode=35 or 36, and resets the count to zero.
                    if (connectFailCount >= 3) {
                        connectFailCount = 0
                        connectState.value = 5
                        reportConnectEvent("errorCode=${status}", false)
                    } else {
                        connectState.value = 1
                    }
                }

            }
        }
    }
}
