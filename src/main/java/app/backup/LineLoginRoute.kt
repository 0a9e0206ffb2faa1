/*
 * Renders LINE's QR login from two view model streams. The qrCode state picks what the 240 dp box
 * shows and whether tapping it calls login again. The loginEvents flow, collected for as long as
 * this screen is composed, sets or clears the local pin code and ends in navigation or a failure
 * toast.
 */
package app.backup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pager.ComposeComponents
import app.prefs.ContextUtils
import app.theme.ColorTokens
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.backup.LineLoginViewModel
import kotlinx.coroutines.launch

/**
 * LINE's QR login: the steps, the QR code to scan with LINE on the iPhone and the pin code to
 * enter there. A QR code that expired or was not refreshed starts a new login on a tap; a
 * successful login hands the LINE mid to [onNavigate].
 */
@Composable
fun LineLoginRoute(model: LineLoginViewModel = viewModel(), onNavigate: (String) -> Unit) {
    // Each new QR state recomposes the box. State 1 with a bitmap shows the image, 2 or 4 shows
    // the retry text, and anything else, including state 1 with no bitmap, shows a spinner.
    val qrCode by model.qrCode.collectAsState()
    // Plain remember, so the pin lives only in this composition and is not restored if the
    // activity is recreated.
    var pinCode by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Gallery saves run in this scope, so one still running is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Keyed on the model, so collection restarts only when a different view model is passed in.
    LaunchedEffect(model) {
        model.loginEvents.collect { event ->
            when (event) {
                is LoginEvent.PinCodeGenerate -> pinCode = event.pinCode
                is LoginEvent.LoginResult -> {
                    // Any result clears the pin, so its text disappears on success and on failure
                    // alike.
                    pinCode = null
                    val mid = model.midCode
                    // Code 1 with a null midCode neither navigates nor shows a toast, and codes
                    // other than 1 and 2 only clear the pin.
                    if (event.code == 1 && mid != null) onNavigate(mid)
                    if (event.code == 2) ContextUtils.showToastFromRes(R.string.hint_login_failed, context)
                }
            }
        }
    }
    // Vertical scroll keeps the steps and the fixed 240 dp box reachable on short screens.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.subtitle_line_login),
            modifier = Modifier.padding(start = 24.dp, top = 30.dp, end = 24.dp),
            color = ColorTokens.outlineDark,
            fontSize = 16.sp
        )
        ComposeComponents.bulletList(
            stringResource(R.string.bullets_step1), stringResource(R.string.line_login_step1),
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 20.dp, end = 24.dp)
        )
        ComposeComponents.bulletList(
            stringResource(R.string.bullets_step2), stringResource(R.string.line_login_step2),
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 12.dp, end = 24.dp)
        )
        // Not refreshed (2) or expired (4): a tap asks for a new QR code.
        val retry = qrCode.state == 2 || qrCode.state == 4
        // Clickable comes after padding and size, so only the 240 dp square reacts to taps, not
        // the 24 dp gap above it.
        Box(
            modifier = Modifier.padding(top = 24.dp).size(240.dp)
                .clickable(enabled = retry) { model.login() },
            contentAlignment = Alignment.Center
        ) {
            val bitmap = qrCode.bitmap
            // Branches are checked in order, so a usable bitmap in state 1 wins before the retry
            // check.
            when {
                // A tap saves the QR code to the gallery, for LINE on this same phone to scan.
                qrCode.state == 1 && bitmap != null -> Image(
                    bitmap.asImageBitmap(), contentDescription = null,
                    modifier = Modifier.fillMaxSize().clickable { scope.launch { SaveBitmapToGallery(bitmap) } }
                )
                // Uses the same retry flag that enables the box click, so this text appears
                // exactly when a tap restarts login.
                retry -> Text(
                    text = stringResource(
                        if (qrCode.state == 2) R.string.hint_line_login_qr_not_refreshed else R.string.hint_line_login_qr_expired
                    ),
                    color = ColorTokens.primary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                else -> CircularProgressIndicator(color = ColorTokens.primary)
            }
        }
        // Shown only between a PinCodeGenerate event and the next LoginResult.
        pinCode?.let {
            // The heading and pin are joined directly, so any separator must come from the heading
            // string itself.
            Text(
                text = stringResource(R.string.head_verification_code) + it,
                modifier = Modifier.padding(top = 16.dp),
                color = ColorTokens.outlineDark,
                fontSize = 20.sp
            )
        }
        ComposeComponents.bulletList(
            stringResource(R.string.bullets_step3), stringResource(R.string.step3_line_login),
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 30.dp)
        )
    }
}
