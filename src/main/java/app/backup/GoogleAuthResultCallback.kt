package app.backup

import android.webkit.ValueCallback
import java.net.URI
import java.net.URISyntaxException

internal class GoogleAuthResultCallback(
    private val owner: GoogleTokenWebViewClient,
    private val url: String?
) : ValueCallback<String> {
    /**
     * The received value is ignored and only the URL decides. Only the programmatic_auth prefix
     * extracts with true. An unparsable URL gives a null fragment and falls through to the prefix
     * checks.
     */
    override fun onReceiveValue(value: String?) {
        val fragment = try {
            URI(url).fragment
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }

        when {
            fragment == "close" -> owner.extractToken(false)

            url?.startsWith("https://accounts.google.com/signin/continue") == true -> owner.extractToken(false)

            url?.startsWith("https://accounts.google.com/o/oauth2/programmatic_auth") == true -> owner.extractToken(true)

            else -> owner.extractToken(false)
        }
    }
}
