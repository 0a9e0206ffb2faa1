package u7

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

object BitmapMerger {
    /**
     * Draws [logo] at the centre of [qr], a fifth of its width, on a white rounded pad. The QR
     * code's high error correction keeps it readable under the logo.
     */
    @JvmStatic
    fun addLogo(qr: Bitmap, logo: Bitmap): Bitmap {
        val result = qr.copy(Bitmap.Config.ARGB_8888, true)
        val size = qr.width / 5f
        val left = (qr.width - size) / 2
        val top = (qr.height - size) / 2
        val pad = size / 10
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.color = Color.WHITE
        canvas.drawRoundRect(RectF(left - pad, top - pad, left + size + pad, top + size + pad), pad, pad, paint)
        canvas.drawBitmap(logo, null, RectF(left, top, left + size, top + size), paint)
        return result
    }
}
