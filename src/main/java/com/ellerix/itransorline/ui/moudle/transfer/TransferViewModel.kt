/*
 * Holds transfer values that other threads read and write. When the view model is cleared, it
 * takes down the shared USB listening setup kept in the transfer hub.
 */
package com.ellerix.itransorline.ui.moudle.transfer

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ellerix.itransorline.usecase.UsbTransferHub
import app.context.ApplicationHolder
import app.network2.UsbmuxdProvider

class TransferViewModel : ViewModel() {
    @Volatile
    var mid: String? = null

    @Volatile
    var attachmentCountMap: Map<Int, Int>? = null

    override fun onCleared() {
        val context: Context = ApplicationHolder.application
        // The hub lock and the isRegistered check make teardown run once. The flag is cleared
        // first, so a later clear finds nothing left to undo.
        synchronized(UsbTransferHub.lock) {
            // Stop listening for USB devices and release the usbmuxd event thread
            if (UsbTransferHub.isRegistered) {
                UsbTransferHub.isRegistered = false
                context.unregisterReceiver(UsbTransferHub.usbReceiver)
                UsbmuxdProvider.instance().unregisterUsbmuxdEvent()
                val thread = UsbTransferHub.eventThread
                if (thread != null) {
                    // Setting stopped, dropping queued work and interrupting the thread together
                    // wake it from any blocking wait, where it will then see the stop flag.
                    thread.stopped = true
                    thread.queue.clear()
                    thread.interrupt()
                    UsbmuxdProvider.instance().recycle()
                }
                UsbTransferHub.eventThread = null
                UsbTransferHub.updateState(0)
            }
        }
    }
}
