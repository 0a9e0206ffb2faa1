/*
 * Suspending lambda that returns the UDID reported by UsbmuxdProvider's Usbmuxd instance, possibly
 * null.
 */
package app.transfer.tip

import app.network2.UsbmuxdProvider
import kotlinx.coroutines.CoroutineScope

class DeviceUdidFetcher : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        return UsbmuxdProvider.getUsbmuxd().getDeviceUDID()
    }
}
