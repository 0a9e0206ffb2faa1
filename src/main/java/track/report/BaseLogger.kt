package track.report

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that hands a line for each request and its answer to [log].
 */
abstract class BaseLogger : Interceptor {

    abstract fun log(message: String?)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        log("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        log("<-- ${response.code} ${response.message} ${response.request.url}")
        return response
    }
}
