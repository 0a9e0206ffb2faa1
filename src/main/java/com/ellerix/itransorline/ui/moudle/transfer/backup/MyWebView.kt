package com.ellerix.itransorline.ui.moudle.transfer.backup

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import app.backup.AccountJsInterface
import app.backup.GoogleTokenWebViewClient
import app.backup.WebViewDataSetterLambda
import kotlinx.coroutines.CoroutineScope

/**
 * The Google sign-in page. The token ([code]) comes from GoogleTokenWebViewClient, the account
 * ([data]) from the page through the JS bridge; once both are there [onLogin] gets them.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class MyWebView(
    context: Context,
    val scope: CoroutineScope,
    var onLogin: ((code: String, data: String) -> Unit)?
) : FrameLayout(context) {
    @Volatile
    var code: String? = null

    @Volatile
    var data: String? = null

    val webView = WebView(context)

    /** The sign-in page, taken away once the login is handed on. */
    val loginView: WebView get() = webView

    init {
        CookieManager.getInstance().setAcceptCookie(true)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = GoogleTokenWebViewClient(this)
        webView.addJavascriptInterface(AccountJsInterface(WebViewDataSetterLambda(this)), GoogleTokenWebViewClient.JS_INTERFACE)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        webView.loadUrl(SIGN_IN_URL)
    }

    companion object {
        const val SIGN_IN_URL = "https://accounts.google.com/EmbeddedSetup"
    }
}
