package app.debug

import android.util.Log
import okhttp3.Headers
import okhttp3.Request
import okio.Buffer

/**
 * Writes a request, and header blocks, to the debug log in LogInterceptor's "| " line style.
 */
object HttpDumper {
    private const val TAG = "LogInterceptor"

    fun logRequest(request: Request) {
        Log.d(TAG, "| ${request.method} ${request.url}")
        logHeaders(request.headers, "RequestHeader")
        val body = request.body ?: return
        // Multipart bodies carry files; only their type is logged.
        if (body.contentType()?.type == "multipart") {
            Log.d(TAG, "| RequestBody: ${body.contentType()}")
        } else {
            val buffer = Buffer()
            body.writeTo(buffer)
            Log.d(TAG, "| RequestBody: ${buffer.readUtf8()}")
        }
    }

    fun logHeaders(headers: Headers, label: String) {
        Log.d(TAG, "| $label:")
        for ((name, value) in headers) {
            Log.d(TAG, "|   $name: $value")
        }
    }
}
