package app.network2

import com.ellerix.usbmuxd.Usbmuxd

/**
 * The one usbmuxd session of the app: started on the USB connection by UsbTransferHub, asked for
 * the iPhone's UDID and LINE, and used to restore the converted backup.
 */
object UsbmuxdProvider {
    private val usbmuxd = Usbmuxd()

    @JvmStatic
    fun getUsbmuxd(): UsbmuxdProvider = this

    @JvmStatic
    fun instance(): UsbmuxdProvider = this

    fun registerUsbmuxdEvent(listener: Usbmuxd.EventListener) = usbmuxd.setEventListener(listener)

    fun unregisterUsbmuxdEvent() = usbmuxd.setEventListener(null)

    fun start(fd: Int, mode: Int): Int = usbmuxd.start(fd, mode)

    /** Null when no iPhone is connected. */
    fun getDeviceUDID(): String? = usbmuxd.getDeviceUDID()

    /** 0 when LINE is missing on the iPhone, below 0 on error, above 0 when it is there. */
    fun checkLineAppExists(): Int = usbmuxd.checkLineAppExists()

    /** 0 on success, -211 while Find My iPhone is on, anything else on failure. */
    fun restore(path: String, callback: Usbmuxd.ProgressCallback): Int = usbmuxd.restore(path, callback)

    /** Ends the session; the next start opens a new one. */
    fun recycle() = usbmuxd.stop()
}
