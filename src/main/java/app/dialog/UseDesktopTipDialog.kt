/*
 * Builds a dialog whose only internal state is the copied flag. One link string read from
 * resources is the shown text, the opened page and the copied text. Back, an allowed outside tap
 * and the OK button all call onDismiss, so the caller decides visibility and must stop composing
 * the dialog when it fires. UseDesktopDialog fixes type 1 and leaves outside taps dismissing.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pager.ComposeComponents
import app.prefs.copyToClipboard
import app.prefs.openUrl
import app.theme.ColorTokens
import com.ellerix.itransorline.R

/**
 * The "use the desktop version" dialog: a head, the tip and the short link with a copy button.
 * Type 1 opens the tip with its first prefix, any other type with the second. Tapping the link
 * opens the desktop page; copying puts the link on the clipboard and marks the button "Copied";
 * both call onClickLink. Back always dismisses, an outside tap only when dismissOnClickOutside.
 */
@Composable
fun UseDesktopTipDialog(
    type: Int,
    dismissOnClickOutside: Boolean = true,
    onClickLink: () -> Unit = {},
    onDismiss: () -> Unit
) {
    // Read here because the click lambdas run outside composition, where LocalContext cannot be
    // read.
    val context = LocalContext.current
    val link = stringResource(R.string.link_connect_use_desktop)
    // Read in the copy button's label, so setting it recomposes that label from Copy to Copied;
    // nothing here sets it back to false.
    val copied = rememberMutableBoolean()
    Dialog(onDismiss, DialogProperties(dismissOnClickOutside = dismissOnClickOutside)) {
        // The 28dp padding comes before the white background, so it leaves a clear margin around
        // the card, while the later 24dp pads its content.
        Column(
            Modifier
                .padding(horizontal = 28.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.head_connect_use_desktop),
                color = ColorTokens.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Type 1 picks prefix1, while type 0 or 2 both pick prefix2.
            val prefix = if (type == 1) R.string.content_use_desktop_tip_prefix1 else R.string.content_use_desktop_tip_prefix2
            Text(stringResource(prefix), Modifier.padding(top = 16.dp).fillMaxWidth(), ColorTokens.textPrimary, 14.sp)
            // Each array entry gets a 1-based marker, so the first tip shows "1. " and the third
            // "3. ".
            stringArrayResource(R.array.content_use_desktop_tip).forEachIndexed { index, tip ->
                ComposeComponents.bulletList("${index + 1}. ", tip, Modifier.padding(top = 8.dp).fillMaxWidth())
            }
            // The border is drawn before the start padding, so the 12dp inset sits inside the
            // outline; the end has no padding and the copy button sits flush there.
            Row(
                Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .border(1.dp, ColorTokens.inverseOnSurface, RoundedCornerShape(8.dp))
                    .padding(start = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) keeps the copy button at full size and gives the link the rest; a tap
                // opens the page before calling onClickLink.
                Text(link, Modifier.weight(1f).clickable { context.openUrl(link); onClickLink() }, ColorTokens.linkColor, 14.sp)
                // Copying leaves the dialog open, and onClickLink fires on every tap, even once
                // the label already reads Copied.
                TextButton(onClick = {
                    context.copyToClipboard(link)
                    copied.value = true
                    onClickLink()
                }) {
                    Text(stringResource(if (copied.value) R.string.copied else R.string.copy))
                }
            }
            Button(
                onClick = onDismiss,
                modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.primary, contentColor = Color.White),
                contentPadding = PaddingValues(vertical = 10.dp)
            ) {
                Text(stringResource(R.string.ok), fontSize = 16.sp)
            }
        }
    }
}

/** The dialog's type 1, under the names the connect, backup and transfer pages import it by. */
@Composable
fun UseDesktopDialog(onDismiss: () -> Unit) = UseDesktopTipDialog(1, onDismiss = onDismiss)
