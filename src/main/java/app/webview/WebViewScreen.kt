package app.webview

import a0.a2_2
import a0.t2_2
import android.webkit.WebSettings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.pager.TopBar
import app.theme.ColorTokens
import b1.b0_2
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

@Composable
fun WebViewScreen(
    url: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    shouldOverride: Boolean = false,
    invokeCallback: Boolean = false
) {
    val state = rememberWebViewState(url = url)

    // Both derived values are keyed on state so they follow the same WebView. A missing page title
    // shows as empty.
    val title by remember(state) {
        derivedStateOf { state.pageTitle ?: "" }
    }

    val progress: Float by remember(state) {
        derivedStateOf {
            // Initializing shows 0, loading shows its reported progress, and any other state
            // counts as complete (1).
            when (val loadingState = state.loadingState) {
                is LoadingState.Initializing -> 0f
                is LoadingState.Loading -> loadingState.progress
                else -> 1f
            }
        }
    }

    Scaffold(
        modifier,
        topBar = {
            TopBar(title, t2_2.a(Modifier), onBackClick = onBackClick)
        },
        containerColor = b0_2.d
    ) {

        Box(modifier = Modifier.padding(it), contentAlignment = Alignment.TopStart) {
            WebView(
                state = state, modifier = Modifier.fillMaxSize(),
                onCreated = { webView ->
                    webView.settings.apply {
                        // JavaScript and DOM storage are enabled for loaded pages. Mixed content,
                        // meaning HTTP resources on an HTTPS page, is always blocked.
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccess = true
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    }

                    webView.webViewClient = UrlLoadingClient(
                        shouldOverride, invokeCallback, onBackClick
                    )
                }
            )
            // Top progress indicator
            if (state.loadingState != LoadingState.Finished) {
                // Shown only until loading reaches Finished, so the bar tracks initializing and
                // loading.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = a2_2.e(Modifier),
                    color = ColorTokens.tertiaryDark,
                    trackColor = ColorTokens.inverseOnSurface,
                )
            }
        }
    }
}
