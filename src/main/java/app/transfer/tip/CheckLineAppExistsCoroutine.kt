/*
 * Forwards to checkLineAppExists on the provider's usbmuxd instance and returns its integer result
 * unchanged.
 */
package app.transfer.tip

import app.network2.UsbmuxdProvider

class CheckLineAppExistsCoroutine {
    suspend operator fun invoke(): Int =
        UsbmuxdProvider.getUsbmuxd().checkLineAppExists()
}
