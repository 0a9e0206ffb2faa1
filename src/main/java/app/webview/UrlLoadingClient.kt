/*
 * WebView client that, when shouldOverride is set, refuses every navigation offered to it, calling
 * onUrlClick first if invokeCallback is set. Otherwise the default handling decides.
 */
package app.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.accompanist.web.AccompanistWebViewClient

class UrlLoadingClient(
    private val shouldOverride: Boolean,
    private val invokeCallback: Boolean,
    private val onUrlClick: () -> Unit
): AccompanistWebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (shouldOverride) {
            if(invokeCallback) {
                onUrlClick()
            }
            // Returning true keeps the WebView from loading the requested URL.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
