package app.backup

import android.os.Build
import com.ellerix.itransorline.ui.moudle.transfer.backup.MyWebView

internal class LoginNotifyTask(private val webView: MyWebView) {

    fun run() {
        // 移除WebView Login视图
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The login view is removed here only below Android P.
            webView.removeView(webView.loginView)
        }

        // Both code and data must already be set; the setters check this.
        webView.onLogin?.invoke(webView.code!!, webView.data!!)
    }
}
