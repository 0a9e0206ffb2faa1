/*
 * An OkHttp interceptor that, when the ApiClient's logEnabled flag is on, writes the request, the
 * response headers and any JSON response body to Logcat between Start and End marker lines. The
 * network call completes before anything is logged.
 */
package app.logging

import android.util.Log

import app.net.ApiClient

import app.debug.HttpDumper

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class LogInterceptor(val client: ApiClient): Interceptor {
    companion object {
        @JvmStatic
        fun logEnd() {
            Log.d("LogInterceptor", "---------- End ----------------")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The call proceeds before the flag is checked, so requests run the same whether logging
        // is on or off.
        var response = chain.proceed(request)
        if (client.logEnabled) {
            try {
                Log.d("LogInterceptor", "---------- Start ----------------")
                HttpDumper.logRequest(request)
                HttpDumper.logHeaders(response.headers, "ResponseHeader")
                val responseBody = response.body

                // Define a variable to hold the copied ResponseBody
                var copiedResponseBody: ResponseBody? = null

                if (responseBody != null) {
                    val contentType = responseBody.contentType()
                    // A missing content type becomes the string "null" here, so bodies without one
                    // are never read.
                    if (contentType.toString().contains("application/json")) {
                        // Log the response body content
                        val responseBodyString = responseBody.string()
                        Log.d("LogInterceptor", "| ResponseBody: $responseBodyString")

                        // Create a new ResponseBody with the same content
                        copiedResponseBody = responseBodyString.toResponseBody(responseBody.contentType())
                    }
                }

                // If a copied ResponseBody exists, replace the original response body
                if (copiedResponseBody != null) {
                    // string() consumed the one-shot body, so without this rebuilt copy the caller
                    // would find it already drained.
                    response = response.newBuilder().body(copiedResponseBody).build()
                }
            } finally {
                // Running in finally closes each Start block with an End line even if dumping
                // throws.
                logEnd()
            }
        }
        return response
    }
}
