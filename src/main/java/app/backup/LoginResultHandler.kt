/*
 * Runs one QR-code login through LineQRLoginUtil.qrLogin on the IO dispatcher and turns its
 * progress and result into view-model state. The callbacks store the mid and render each QR string
 * as a 700×700 bitmap in qrCode. For a pin code they emit an event, copy the pin to the clipboard
 * and post notification 2 with a copy action. The integer result is then mapped to a LoginResult
 * event and/or a qrCode state change, logged and recorded. The finally block cancels notification
 * 2 and clears isLoginInProgress, which handle() checks first so that overlapping calls return
 * early.
 */
package app.backup

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.ellerix.itransorline.R
import com.ellerix.itransorline.service.ForegroundService
import com.ellerix.itransorline.ui.moudle.transfer.backup.LineLoginViewModel
import com.ellerix.line.LineQRLoginUtil
import app.context.ApplicationHolder
import app.log.LogUtil
import app.log.LoggerHolder
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import u7.BitmapMerger

/**
 * Reads and writes the view model's isLoginInProgress, midCode, qrCode and loginEvents throughout
 * one login.
 */
class LoginResultHandler(private val viewModel: LineLoginViewModel) {
    suspend fun handle() {
        // A second call while one is running returns at once, touching no state or notification.
        if (viewModel.isLoginInProgress) {
            return // a login is already running
        }
        viewModel.isLoginInProgress = true
        val context = ApplicationHolder.application
        try {
            // Sets qrCode state 3 with no bitmap before the login starts; the QR callback later
            // replaces it with state 1.
            viewModel.qrCode.value = QrCodeState(3, null)
            // handle() suspends until qrLogin returns; its integer return value becomes result.
            val result = withContext(Dispatchers.IO) {
                LineQRLoginUtil.qrLogin(object : LineQRLoginUtil.LoginCallback {
                    override fun mid(mid: String) {
                        // Stores the mid on the view model; nothing else in handle() reads it.
                        viewModel.midCode = mid
                    }
                    // Each QR string yields a new state 1; if rendering throws, the state still
                    // becomes 1, but with a null bitmap.
                    override fun qrCode(qrcode: String) {
                        val con = ApplicationHolder.application
                        var bmpCode: Bitmap? = null

                        // Decoded outside the try, so the logo is loaded even when encoding fails;
                        // a null logo just skips the overlay.
                        val logo = BitmapFactory.decodeResource(con.resources, R.drawable.line_logo)

                        try {
                            val hints: MutableMap<EncodeHintType, Any> = HashMap()
                            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                            // H is ZXing's highest error-correction level, so the code stays
                            // readable when part of it is covered, as the logo overlay does.
                            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                            hints[EncodeHintType.MARGIN] = 1//default is 4
                            val bitMatrix = QRCodeWriter().encode(
                                qrcode,
                                BarcodeFormat.QR_CODE, 700, 700, hints
                            )
                            // Row-major pixel buffer: module (x, y) lands at y * 700 + x, so x=5,
                            // y=2 is index 1405.
                            val pixels = IntArray(700 * 700)
                            for (y in 0 until 700) {
                                for (x in 0 until 700) {
                                    if (bitMatrix.get(x, y)) {
                                        pixels[y * 700 + x] = Color.BLACK
                                    } else {
                                        pixels[y * 700 + x] = Color.WHITE
                                    }
                                }
                            }
                            bmpCode = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)
                            // The stride of 700 matches the row width used to fill the buffer.
                            bmpCode.setPixels(pixels, 0, 700, 0, 0, 700, 700)
                            if (logo != null) {
                                // The merged bitmap returned by addLogo replaces the plain QR
                                // bitmap.
                                bmpCode = BitmapMerger.addLogo(bmpCode, logo)
                            }
                        } catch (e: Exception) {
                            // Only the message is logged and nothing is rethrown, so the login
                            // continues without an image.
                            LogUtil.logInfo(e.message.toString())
                            bmpCode = null
                        }
                        val state = QrCodeState(1, bmpCode)
                        viewModel.qrCode.update { state }
                    }
                    override fun pinCode(pincode: String) {
                        val con = ApplicationHolder.application
                        // The callback cannot suspend, so emitting the event and posting the
                        // notification run in a coroutine on viewModelScope; this work can finish
                        // after qrLogin has returned.
                        viewModel.viewModelScope.launch {
                            viewModel.loginEvents.emit(LoginEvent.PinCodeGenerate(pincode))
                            // A clipboard failure is printed and ignored, so the notification is
                            // still posted.
                            try {
                                val cm = con.getSystemService(
                                    Context.CLIPBOARD_SERVICE
                                ) as ClipboardManager
                                val label = "line_PinCode"
                                val clipData = ClipData.newPlainText(label, pincode)
                                cm.setPrimaryClip(clipData)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val remoteViewBig = RemoteViews(
                                con.packageName,
                                R.layout.item_notifacation_code
                            )
                            // The text is the copy prompt followed by the pin. start and end
                            // bracket only the appended pin: a 10-character prompt and a 6-digit
                            // pin give start 10 and end 16. Only the pin is underlined and drawn
                            // 1.5 times larger.
                            val stringBuilder = SpannableStringBuilder(con.getString(R.string.login_code_copy))
                            val start = stringBuilder.length
                            stringBuilder.append(
                                pincode,
                                UnderlineSpan(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            val end = stringBuilder.length
                            stringBuilder.setSpan(
                                RelativeSizeSpan(1.5f),
                                start,
                                end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            remoteViewBig.setTextViewText(R.id.content, stringBuilder)
                            // Tapping copy_layout starts ForegroundService with Command=copy and
                            // the pin as content.
                            val intent = Intent(con, ForegroundService::class.java)
                            intent.putExtra("Command", "copy")
                            intent.putExtra("content", pincode)
                            // FLAG_IMMUTABLE is required for PendingIntents from Android 12.
                            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with
                            // the same request code, so a later pin overwrites an earlier one.
                            val pi = PendingIntent.getService(con, 0x10, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                            remoteViewBig.setOnClickPendingIntent(R.id.copy_layout, pi)
                            // From Android O a notification must name a channel; older versions
                            // use the builder without a channel.
                            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationCompat.Builder(
                                    con,
                                    ForegroundService.CHANNEL_ID
                                )
                            } else {
                                NotificationCompat.Builder(con)
                            }
                            builder.setCustomContentView(remoteViewBig)
                            builder.setWhen(System.currentTimeMillis())
                            builder.setSmallIcon(android.R.mipmap.sym_def_app_icon)
                            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                            val notification = builder.build()
                            val notificationManager =
                                con.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // Uses id 2, the same id the finally block cancels.
                            notificationManager.notify(2, notification)
                        }

                    }
                })
            }
            LogUtil.logInfo("line login result: $result")
            LoggerHolder.logInfo("Line Login result: $result")
            // Maps result codes: 0 emits LoginResult(1). 100 emits LoginResult(3) and sets qrCode
            // state 4. 101 emits nothing. Any other value emits LoginResult(2).
            when (result) {
                0 -> {
                    viewModel.loginEvents.emit(
                        LoginEvent.LoginResult(
                            1
                        )
                    )
                }
                100 -> {
                    viewModel.loginEvents.emit(LoginEvent.LoginResult(3))
                    // copy keeps the current bitmap and changes only the state.
                    viewModel.qrCode.update { qr ->
                        qr.copy(state = 4)
                    }
                }
                // The outcome depends on whether a QR was shown. State 1, set by the QR callback,
                // becomes 2. Any other state, such as the initial 3, becomes 4.
                101 -> viewModel.qrCode.update { qr ->
                    if (qr.state == 1) {
                        qr.copy(state = 2)
                    } else {
                        qr.copy(state = 4)
                    }
                }
                else      -> {
                    // Any code other than 0, 100 or 101, such as -1, ends up here.
                    viewModel.loginEvents.emit(LoginEvent.LoginResult(2))
                }
            }
            // records the outcome of the login
            val event = if (result == 0) "web端登录成功" else "web端登录失败"
            // Any nonzero result, including 100 and 101, records the failure event name.
            MobclickAgent.onEvent(context, event)
        } finally {
            // Removes the pin notification posted under id 2 after success, failure or an
            // exception alike.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(2)
            // Reset only after the result is handled, so a new login can start.
            // A login that throws or is cancelled resets it too.
            viewModel.isLoginInProgress = false
        }
    }
}
