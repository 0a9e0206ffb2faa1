package app.backup

import com.ellerix.itransorline.ui.moudle.transfer.backup.MyWebView
import kotlinx.coroutines.launch

internal class WebViewCodeSetterLambda(private val webView: MyWebView) : (String) -> Unit {
    override fun invoke(code: String) {
        webView.code = code
        // Notifies only once data has also arrived; whichever setter runs second triggers it.
        if(webView.data != null && webView.code != null) {
            webView.scope.launch {
                LoginNotifyTask(webView).run()
            }
        }
    }
}
