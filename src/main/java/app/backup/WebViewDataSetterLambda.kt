package app.backup

import com.ellerix.itransorline.ui.moudle.transfer.backup.MyWebView
import kotlinx.coroutines.launch

internal class WebViewDataSetterLambda(private val webView: MyWebView) : (String) -> Unit {
    override fun invoke(data: String) {
        webView.data = data
        // Notifies only once code has also arrived; whichever setter runs second triggers it.
        if(webView.data != null && webView.code != null) {
            webView.scope.launch {
                LoginNotifyTask(webView).run()
            }
        }
    }
}
