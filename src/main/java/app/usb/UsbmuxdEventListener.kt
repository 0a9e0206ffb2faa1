package app.usb

import app.log.LogUtil
import com.ellerix.itransorline.usecase.UsbTransferHub
import com.ellerix.usbmuxd.Usbmuxd

/**
 * Passes usbmuxd's events (32 connected, 34 waiting for trust, 35/36 errors) on as the hub's state.
 */
class UsbmuxdEventListener : Usbmuxd.EventListener {
    override fun onEvent(event: Int) {
        LogUtil.logInfo("usbmuxd event: $event")
        UsbTransferHub.updateState(event)
    }
}
