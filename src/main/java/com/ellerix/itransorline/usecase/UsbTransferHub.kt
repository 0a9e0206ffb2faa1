package com.ellerix.itransorline.usecase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.line.attachments.UsbDeviceHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the USB host port for an iPhone, asks for the USB permission, opens the device and starts
 * usbmuxd on it. States: 0 idle, 16 asking for the USB permission, 17 permission refused, 18 no
 * iPhone / detached, 32 connected, 34 waiting for trust, 35 usbmuxd could not start, 36 lost.
 */
object UsbTransferHub {
    const val ACTION_USB_PERMISSION = "com.ellerix.itransorline.usb"
    private const val APPLE_VENDOR_ID = 0x05AC

    val lock = Any()

    @Volatile
    var isRegistered = false

    /** 3 for the first connect, 2 to restart the usbmuxd session. */
    @Volatile
    var mode = 3

    val running = AtomicBoolean(false)

    @Volatile
    var eventThread: UsbMonitorThread? = null

    /** The open connection usbmuxd runs on; replaced on each (re)connect. */
    @Volatile
    var connection: UsbDeviceConnection? = null

    private val state = MutableStateFlow(0)
    val connectState: StateFlow<Int> = state.asStateFlow()

    private val status = MutableLiveData(0)
    val connectStatus: LiveData<Int> = status

    fun updateState(newState: Int) {
        state.value = newState
        if (Looper.myLooper() == Looper.getMainLooper()) status.value = newState else status.postValue(newState)
    }

    fun isIphone(device: UsbDevice) = device.vendorId == APPLE_VENDOR_ID

    val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device = IntentCompat.getParcelableExtra(intent, UsbManager.EXTRA_DEVICE, UsbDevice::class.java)
            if (device == null || !isIphone(device)) return
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> eventThread?.queue?.offer(device)
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    connection?.close()
                    connection = null
                    updateState(18)
                }
                ACTION_USB_PERMISSION ->
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        eventThread?.queue?.offer(device)
                    } else {
                        updateState(17)
                    }
            }
        }
    }

    /** Hands an attached iPhone to the monitor thread; false when none is plugged in. */
    fun checkAttachedDevices(context: Context): Boolean {
        val manager = ContextCompat.getSystemService(context, UsbManager::class.java) ?: return false
        val device = manager.deviceList.values.firstOrNull { isIphone(it) } ?: return false
        val thread = eventThread
        if (thread != null) thread.queue.offer(device) else UsbDeviceHandler(manager, device)
        return true
    }

    /** Connects to the attached iPhone again, in the current [mode]. */
    fun connect(context: Context) {
        if (!checkAttachedDevices(context)) updateState(18)
    }

    /** Handles the queued devices one at a time, off the main thread. */
    class UsbMonitorThread(
        private val manager: UsbManager,
        private val handler: (UsbManager, UsbDevice) -> Unit
    ) : Thread("usb-monitor") {
        @Volatile
        var stopped = false
        val queue = LinkedBlockingQueue<UsbDevice>()

        init {
            isDaemon = true
        }

        override fun run() {
            while (!stopped) {
                val device = try {
                    queue.take()
                } catch (e: InterruptedException) {
                    break
                }
                if (!stopped) handler(manager, device)
            }
        }
    }
}
