/*
 * Adds signing data to outgoing OkHttp requests before they proceed, choosing what to add from the
 * URL prefix. The order host gets extra headers, but only while logging is enabled. Requests under
 * the configured base URL get a fresh token, a millisecond timestamp and an uppercase SHA-1 sign,
 * either in the query string for GET or in the form body otherwise. Form posts to the cbs host get
 * an uppercase MD5 sign over their sorted fields. Requests matching none of these prefixes, or
 * bodies that are not forms, pass through unchanged.
 */
package app.signing

import java.security.MessageDigest
import java.util.TreeMap
import membership.AppConfig
import membership.TokenProvider
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import util.HexEncoder
import util.KeyOrderComparator

/**
 * OkHttp interceptor that adds signed parameters required by the various
 * API families it touches:
 *
 *   * order API → `grey-ifonelab` header + a stable
 *     okhttp User-Agent.
 *   * account API → token + timestamp + sha1 sign
 *     parameters; placement depends on the HTTP method.
 *   * cbs API → MD5 sign of sorted form parameters.
 */
class TokenSignInterceptor(token: TokenProvider) : Interceptor {

    /**
     * Called once per base-URL request, so each signed request carries the token current at that
     * moment.
     */
    @JvmField
    val token: () -> String = token

    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()

        // addHeader appends rather than replaces, so an existing user-agent stays alongside this
        // one.
        if (AppConfig.ENABLE_LOG && req.url.toString().startsWith("https://orderapi.vendor.example")) {
            req = req.newBuilder()
                .addHeader("grey-ifonelab", "Vendor")
                .addHeader("user-agent", "okhttp/4.7.2-android")
                .build()
        }
        if (req.url.toString().startsWith(AppConfig.baseUrl)) {
            val tk = token()
            val ts = System.currentTimeMillis()
            // The sign covers only token, timestamp and salt, never the request's other
            // parameters.
            if (req.method == "GET") {
                val builder = req.url.newBuilder()
                    .addEncodedQueryParameter("token", tk)
                    .addEncodedQueryParameter("timestamp", ts.toString())
                // Sign over: token + timestamp + salt, uppercase SHA-1.
                val sign = MessageDigest.getInstance("SHA-1")
                    .apply { update((tk + ts + "YOUR_MEMBER_SIGN_SALT").toByteArray()) }
                    .run { HexEncoder.toHex(digest()).uppercase() }
                val url = builder.addEncodedQueryParameter("sign", sign).build()
                req = req.newBuilder().url(url).build()
            } else {
                val existing = req.body as? FormBody
                // Bodies that already contain a token field are skipped, so a request seen twice
                // is not signed twice.
                if (existing != null && (0 until existing.size).all { existing.name(it) != "token" }) {
                    val builder = FormBody.Builder()
                    for (i in 0 until existing.size) {
                        // name and value return decoded text, and add encodes it again.
                        builder.add(existing.name(i), existing.value(i))
                    }
                    builder.addEncoded("token", tk)
                        .addEncoded("timestamp", ts.toString())
                    val sign = MessageDigest.getInstance("SHA-1")
                        .apply { update((tk + ts + "YOUR_MEMBER_SIGN_SALT").toByteArray()) }
                        .run { HexEncoder.toHex(digest()).uppercase() }
                    builder.addEncoded("sign", sign)
                    req = req.newBuilder().method(req.method, builder.build()).build()
                }
            }
        } else if (req.url.toString().startsWith("https://cbsapi.vendor.example/")) {
            val existing = req.body as? FormBody
            if (existing != null && (0 until existing.size).all { existing.name(it) != "sign" }) {
                val builder = FormBody.Builder()
                for (i in 0 until existing.size) {
                    builder.add(existing.name(i), existing.value(i))
                }
                // Duplicate field names collapse to their last value in the sign input, while the
                // body keeps every copy.
                val sorted = TreeMap<String, String>(KeyOrderComparator()).also { map ->
                    for (i in 0 until existing.size) {
                        map[existing.name(i)] = existing.value(i)
                    }
                }
                // For fields a=1 and b=2 in comparator order, this gives "a=1&b=2", hashed with
                // the key appended and using decoded values.
                val signInput = sorted.entries.joinToString("&") { "${it.key}=${it.value}" }
                val signString = "$signInput&key=YOUR_CBS_SIGN_KEY"
                val md5 = MessageDigest.getInstance("MD5")
                    .apply { update(signString.toByteArray()) }
                    .run { HexEncoder.toHex(digest()).uppercase() }
                builder.addEncoded("sign", md5)
                req = req.newBuilder().method(req.method, builder.build()).build()
            }
        }

        return chain.proceed(req)
    }
}
