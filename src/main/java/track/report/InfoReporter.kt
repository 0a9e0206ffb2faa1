/*
 * Sends a one-time device-info report to a server. reportIfNeeded checks a flag in shared
 * preferences and skips when it is already set, unless running in debug. Otherwise sendReport
 * builds a GET URL with screen density, dp resolution and timezone offset, and executes it
 * synchronously on the OkHttp client. It sets the flag only when the JSON reply carries code 200.
 * Failures surface as exceptions that reportIfNeeded catches, so the flag stays unset and the next
 * call retries.
 */
package track.report

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import java.io.IOException
import java.math.BigDecimal
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class InfoReporter(val context: Context, debug: Boolean) {

    val prefs = context.getSharedPreferences("ellerix_track", Context.MODE_PRIVATE)
    val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor(debug)).build()
    val debug = debug

    fun log(message: String) {
        if (!debug) return
        Log.e("Acme_Track", message)
    }

    val callback: ((Int, String) -> Unit)? = null

    suspend fun reportIfNeeded(baseUrl: String, pid: String) {

        // In debug the stored flag is ignored, so every call reports again.
        if (!debug && prefs.getBoolean("is_report", false)) {
            log("Acme Track is reported!!")
            callback?.invoke(1, "Acme Track is reported!!")
        } else {
            try {
                // Any failure lands in the catch below and leaves is_report unset, including
                // network errors and a JSON parse error on an empty body.
                sendReport(baseUrl, pid)
            } catch (throwable: Throwable) {
                log("Acme Track is report Error,message:[${throwable.message}] ;\n It Will report again next start up!!")
                callback?.invoke(-1, "Acme Track is report Error,message:[${throwable.message}] ;\n It Will report again next start up!!")
            }
        }
    }

    fun sendReport(baseUrl: String, pid: String) {
        var baseUrl = baseUrl
        // trimEnd removes every trailing slash, so "host//" becomes "host".
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.trimEnd('/')
        }
        val url = StringBuilder("$baseUrl/app/v1/get_info?pid=$pid&pixel_ratio=")

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        // Going through the string avoids float binary digits, and stripTrailingZeros turns
        // density 3.0 into "3" while 2.75 stays "2.75".
        url.append(BigDecimal(dm.density.toString()).stripTrailingZeros().toPlainString())
                .append("&screen_resolution=")

        // Real screen size converted to dp, written as "width*height"
        val point = Point()
        val sizeManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        sizeManager.defaultDisplay.getRealSize(point)
        // Half is added and the result truncated, which rounds to the nearest.
        // 1080 px at density 2.75 gives 392.73, plus 0.5 gives 393.23, which rounds to 393.
        val x = 0.5f + point.x / context.resources.displayMetrics.density
        val y = 0.5f + point.y / context.resources.displayMetrics.density
        // rawOffset is in milliseconds and integer division truncates, so UTC+5:30 (19800000)
        // gives 5, and daylight saving is not included.
        url.append("${x.toInt()}*${y.toInt()}")
                .append("&timezone_offset=${TimeZone.getDefault().rawOffset / 3600_000}")

        val request = Request.Builder().header("content-type", "application/json;charset=utf-8").url(url.toString()).build()
        log("上报完整请求:$url")
        callback?.invoke(2, "上报完整请求:$url")
        // execute blocks the calling thread until the response arrives.
        val response = client.newCall(request).execute()
        val result = response.body?.string() ?: ""
        val resJson = JSONObject(result)
        // optInt returns 0 when code is absent, which the check below treats as a failure.
        val code = resJson.optInt("code")
        log("上报结果:$result")
        callback?.invoke(2, "上报结果:$result")
        if (code != 200) {
            throw IOException(resJson.optString("msg"))
        }
        // apply writes the flag asynchronously, after the successful response has been checked.
        prefs.edit().putBoolean("is_report", true).apply()
        log("Acme Track is report Successful!!")
        callback?.invoke(0, "Acme Track is report Successful!!")
        if (debug) {
            log("注意:::非正式环境不会缓存判断是否已经上报过了,每次都直接上报!!")
            callback?.invoke(2, "注意:::非正式环境不会缓存判断是否已经上报过了,每次都直接上报!!")
        }
    }


    inner class LoggingInterceptor(val enabled: Boolean) : BaseLogger() {

        /**
         * Output appears only when enabled, which the outer class sets from its debug argument.
         */
        override fun log(message: String?) {
            if (!enabled) return
            Log.e("Acme_Track", "http request:\n${message}")
            Log.e("Acme_Track", "_____________________________________________")
        }
    }
}
