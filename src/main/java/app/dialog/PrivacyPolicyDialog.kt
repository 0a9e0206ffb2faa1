/*
 * Shows a privacy consent dialog and reports the choice through onResult: true for agree, false
 * for disagree or dismissal. showPrivacyDialog builds a body from a five-part string array,
 * marking parts two and four as tagged, underlined links. It passes that text and an offset-based
 * tap handler to showPrivacyContent as a TextSource. showPrivacyContent lays out the title, the
 * scrollable body and the two shared buttons in a white rounded card.
 */
package app.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pager.ComposeComponents.formattedText as LinkText
import app.pager.TextSource
import app.prefs.openUrl
import app.theme.ColorTokens
import com.ellerix.itransorline.R

@Composable
fun showPrivacyDialog(onResult: (Boolean) -> Unit) {
    val context = LocalContext.current
    val resources = context.resources
    // remember keeps one built text while this call stays in composition, so the click handler
    // queries the same annotation ranges that were drawn.
    val content = remember {
        val stringArray = resources.getStringArray(R.array.content_privacy_policy)
        buildAnnotatedString {
            // getOrElse gives an empty string for a missing index; with only three items, parts 3
            // and 4 are blank, so the second link has no text to tap.
            append(stringArray.getOrElse(0) { "" })
            // The tag covers only the text appended before the matching pop; its value is empty
            // because the click handler checks only the tag.
            pushStringAnnotation(tag = "um_link", annotation = "")
            withStyle(SpanStyle(color = ColorTokens.tertiaryDark, textDecoration = TextDecoration.Underline)) {
                append(stringArray.getOrElse(1) { "" })
            }
            // pop closes the tagged range; without it, the text appended after it would also match
            // this link.
            pop()
            append(stringArray.getOrElse(2) { "" })
            // Second link range, looked up later by the Privacy tag.
            pushStringAnnotation(tag = "Privacy", annotation = "")
            withStyle(SpanStyle(color = ColorTokens.tertiaryDark, textDecoration = TextDecoration.Underline)) {
                append(stringArray.getOrElse(3) { "" })
            }
            pop()
            append(stringArray.getOrElse(4) { "" })
        }
    }
    val title = stringResource(R.string.privacy_policy)
    // Agree reports true, while disagree and dismiss both report false, so callers only ever see
    // two outcomes.
    showPrivacyContent(
        title = title,
        content = TextSource(
            text = content,
            onClick = { offset ->
                // Open the policy whose annotated link was tapped
                if (content.getStringAnnotations("um_link", offset, offset).firstOrNull() != null) {
                    context.openUrl("https://www.umeng.com/page/policy")
                }
                if (content.getStringAnnotations("Privacy", offset, offset).firstOrNull() != null) {
                    context.openUrl("https://www.vendor.example/company/privacy-policy/")
                }
            }
        ),
        onAgree = { onResult(true) },
        onDisagree = { onResult(false) },
        onDismissRequest = { onResult(false) }
    )
}

/**
 * Back press dismisses through onDismissRequest, but outside taps do not, so the user must press a
 * button or go back.
 */
@Composable fun showPrivacyContent(title: String,
                                   content: TextSource,
                                   onAgree: () -> Unit,
                                   onDisagree: () -> Unit,
                                   onDismissRequest: () -> Unit
) =
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        // Padding before the background insets the card 28 dp from the dialog edges; the 28 dp
        // padding after it spaces the content inside the white card.
        Column(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                color = ColorTokens.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // verticalScroll lets the body scroll when it is taller than the space it is given.
            LinkText(
                content,
                Modifier.padding(top = 16.dp).verticalScroll(rememberScrollState()),
                ColorTokens.textPrimary,
                14.sp,
                lineHeight = 17.sp
            )
            // Agree is the filled button, with an accent fill and white text; clip rounds its fill
            // and ripple to the 22 dp shape.
            TextButton(
                onClick = onAgree,
                modifier = Modifier
                    .padding(start = 10.dp, top = 20.dp, end = 10.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp)),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = ColorTokens.tertiaryDark,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(vertical = 12.dp),
                content = DialogButtonSingletons.agreeButtonLambda
            )
            // Disagree uses agree's colors swapped, adds a 1 dp accent border, and sits 2 dp
            // further in on each side.
            TextButton(
                onClick = onDisagree,
                modifier = Modifier
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp)),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.White,
                    contentColor = ColorTokens.tertiaryDark
                ),
                border = BorderStroke(1.dp, ColorTokens.tertiaryDark),
                contentPadding = PaddingValues(vertical = 12.dp),
                content = DialogButtonSingletons.disagreeButtonLambda
            )
        }
    }
