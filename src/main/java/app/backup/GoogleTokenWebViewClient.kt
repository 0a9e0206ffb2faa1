package app.backup

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ellerix.itransorline.ui.moudle.transfer.backup.MyWebView

/**
 * Follows the Google sign-in pages: each loaded page hands its account marker to the JS bridge,
 * and at programmatic_auth the sign-in token is read from the page's cookies.
 */
class GoogleTokenWebViewClient(private val myWebView: MyWebView) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.evaluateJavascript(READ_ACCOUNT, GoogleAuthResultCallback(this, url))
    }

    /** With [signedIn], passes the oauth token cookie on as the web view's code. */
    fun extractToken(signedIn: Boolean) {
        if (!signedIn) return
        val cookies = CookieManager.getInstance().getCookie("https://accounts.google.com") ?: return
        val token = cookies.split(';').map { it.trim() }.firstOrNull { it.startsWith("oauth_token=") }
            ?.substringAfter('=') ?: return
        WebViewCodeSetterLambda(myWebView)(token)
    }

    companion object {
        const val JS_INTERFACE = "AccountBridge"

        private val READ_ACCOUNT = "(function(){var h=document.documentElement.outerHTML;" +
            "if(h.indexOf('data-initial-value')>=0){$JS_INTERFACE.setAccountIdentifier(h);}})();"
    }
}
