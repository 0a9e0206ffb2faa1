/*
 * Compose screen showing a URL in a WebView under a toolbar, with a progress bar while the page
 * loads. The web view state drives both the toolbar title and the bar's progress through derived
 * state. UrlLoadingClient decides whether link clicks navigate. When it overrides, it may call
 * onBackClick, the same action as the toolbar's back button.
 */
package app.webview

import android.webkit.WebSettings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.pager.Toolbar
import app.theme.ColorTokens
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

@Composable
fun WebViewScreen(
    url: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    fixedTitle: String? = null,
    shouldOverride: Boolean = false,
    invokeCallback: Boolean = false
) {
    // Holds the loading state and page title that the title and progress below read.
    val state = rememberWebViewState(url = url)

    val title by remember(state) {
        // A title given by the caller (WebActivity's Title extra) wins over the page's.
        derivedStateOf { fixedTitle ?: state.pageTitle ?: "" }
    }

    // Initializing shows an empty bar, Loading shows its reported fraction, and any other state
    // shows a full bar; halfway through a load the bar shows 0.5.
    val progress: Float by remember(state) {
        derivedStateOf {
            when (val loadingState = state.loadingState) {
                is LoadingState.Initializing -> 0f
                is LoadingState.Loading -> loadingState.progress
                else -> 1f
            }
        }
    }

    // The client must be handed to the WebView, which would otherwise install its own over it.
    val client = remember {
        // remember has no keys, so later changes to shouldOverride, invokeCallback or onBackClick
        // do not reach this client.
        UrlLoadingClient(
            shouldOverride, invokeCallback, onBackClick
        )
    }

    Scaffold(
        modifier,
        topBar = {
            Toolbar(title = title, modifier = Modifier.statusBarsPadding(), onBack = onBackClick)
        },
        containerColor = Color.White
    ) {

        // Box stacks its children, so the progress bar drawn after the WebView overlays its top
        // edge; padding(it) keeps both below the toolbar.
        Box(modifier = Modifier.padding(it), contentAlignment = Alignment.TopStart) {
            WebView(
                state = state, modifier = Modifier.fillMaxSize(),
                client = client,
                onCreated = { webView ->
                    webView.settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccess = true
                        // Pages loaded over HTTPS may not load HTTP subresources.
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }
                }
            )
            // Top progress indicator
            if (state.loadingState != LoadingState.Finished) {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorTokens.tertiaryDark,
                    trackColor = ColorTokens.inverseOnSurface,
                )
            }
        }
    }
}
