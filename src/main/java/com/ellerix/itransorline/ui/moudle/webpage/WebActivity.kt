/*
 * Shows the page named by the required "Url" extra in WebViewScreen, with an optional fixed title
 * and two flags taken from other extras. When the activity is destroyed, it takes the
 * ChannelTracker.pendingCallbacks entry keyed by that URL and completes it.
 */
package com.ellerix.itransorline.ui.moudle.webpage

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import app.billing.ChannelTracker
import app.log.LogUtil
import app.theme.AppTheme
import app.webview.WebViewScreen

class WebActivity : ComponentActivity() {

    lateinit var mUrl: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draw edge-to-edge behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // If the URL is missing, the activity finishes, and the return exits onCreate before
        // setContent runs.
        mUrl = intent.getStringExtra("Url") ?: run {
            finish()
            return
        }
        val title = intent.getStringExtra("Title")
        // On recreation, the saved URL is copied back into the intent's "Url" extra, which
        // onDestroy and onSaveInstanceState read later.
        savedInstanceState?.let {
            val url = savedInstanceState.getString("Url")
            url?.let {
                intent.putExtra("Url", url)
            }
        }
        // Both flags default to false when their extras are absent.
        val isSinglePage = intent.getBooleanExtra("IsSinglePage", false)
        val outOnNewUrl = intent.getBooleanExtra("OutOnNewUrl", false)

        setContent {
            AppTheme {
                // isSinglePage is passed as shouldOverride and outOnNewUrl as invokeCallback, and
                // a null title is passed through as fixedTitle.
                WebViewScreen(
                    url = mUrl,
                    onBackClick = {
                        finish()
                    },
                    modifier = Modifier.fillMaxSize(),
                    invokeCallback = outOnNewUrl,
                    shouldOverride = isSinglePage,
                    fixedTitle = title
                )
            }
        }
    }

    override fun onDestroy() {
        LogUtil.printLog(Log.DEBUG, "applog", "onDestroy: ${intent.getStringExtra("Url")}")

        // Release anyone still waiting on this page to close
        intent.getStringExtra("Url")?.let {
            ChannelTracker.pendingCallbacks.remove(it)?.complete(Unit)
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // This stores the intent's URL so the restore step in onCreate can put it back into the
        // intent.
        outState.putString("Url", intent.getStringExtra("Url"))
    }
}
