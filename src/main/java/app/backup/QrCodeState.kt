package app.backup

import android.graphics.Bitmap

/**
 * The LINE login QR code: state 3 while it is being fetched, 1 shown, 2 not refreshed, 4 expired.
 */
data class QrCodeState(val state: Int, val bitmap: Bitmap?)
