package app.line.attachments

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import app.context.ApplicationHolder
import app.log.LogUtil
import app.network2.UsbmuxdProvider
import com.ellerix.itransorline.usecase.UsbTransferHub

/**
 * Connects one attached iPhone: asks for the USB permission first (the answer comes back to
 * UsbTransferHub's receiver), then opens the device and starts usbmuxd on its file descriptor.
 */
object UsbDeviceHandler : (UsbManager, UsbDevice) -> Unit {
    override fun invoke(manager: UsbManager, device: UsbDevice) {
        val context = ApplicationHolder.application
        if (!manager.hasPermission(device)) {
            UsbTransferHub.updateState(16)
            val intent = Intent(UsbTransferHub.ACTION_USB_PERMISSION).setPackage(context.packageName)
            // The system adds the device and the answer to this intent, so it must stay mutable.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            try {
                manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags))
            } catch (e: Exception) {
                LogUtil.logInfo("request usb permission failed: $e")
                UsbTransferHub.updateState(17)
            }
            return
        }
        UsbTransferHub.connection?.close()
        val connection = manager.openDevice(device)
        UsbTransferHub.connection = connection
        if (connection == null) {
            UsbTransferHub.updateState(18)
            return
        }
        // usbmuxd reports trust and connection through the registered event listener.
        if (UsbmuxdProvider.getUsbmuxd().start(connection.fileDescriptor, UsbTransferHub.mode) != 0) {
            UsbTransferHub.updateState(35)
        }
    }
}
