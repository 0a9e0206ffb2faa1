/*
 * Builds a scrollable information page inside a scaffold with a top bar, using Jetpack Compose.
 * The page's object entry point forwards to TopBarScreen, which places TopBar in the scaffold's
 * top slot and Content in its body. Content stacks a notice banner, a summary text, three InfoRow
 * sections and a primary button. Each section's styled text is built once from string resources by
 * splitting them on a separator. No state is shared: the back and go callbacks are passed straight
 * down to the icon and the button.
 */
package app.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R
import app.pager.ComposeComponents.actionButton as PrimaryButton
import app.prefs.ContextUtils
import app.theme.ColorTokens

/**
 * Wrapping everything in one Column with verticalScroll lets the three sections and the button
 * scroll together when they exceed the screen height; modifier carries the scaffold's inner
 * padding.
 */
@Composable
fun Content(modifier: Modifier,onClickGo:()->Unit) {
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The banner's inner padding comes after background, so the tinted rounded box takes in
        // the 8.dp spacing around the icon and text, while the first padding sits outside it.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .fillMaxWidth()
                .background(Color(0xFFFEFAF2), shape = RoundedCornerShape(4.dp))
                .padding(8.dp)
        ) {
            Image(
                painterResource(R.drawable.notice),
                contentDescription = null,
                modifier=Modifier.padding(top=2.dp).size(20.dp)
            )
            Text(
                modifier = Modifier.padding(start=8.dp),
                text = stringResource(id = R.string.b1),
                color = ColorTokens.outlineDark,
                fontSize = 12.sp,
            )
        }
        Text(
            stringResource(id = R.string.info_summary),
            modifier = Modifier.padding(16.dp),
            color = Color(0xFF2E2E2E),
            fontSize = 14.sp
        )
        // Passing this hands InfoRow the Column's scope, which it needs to centre its optional
        // image.
        InfoRow(
            this,
            remember {
                // The text is read through ContextUtils rather than stringResource because
                // stringResource is composable and cannot run inside the remember lambda; with no
                // keys, the string is built once and is not rebuilt while this stays in
                // composition. For example, "a#01;$1_b#01;c" splits into "a", "$1_b" and "c",
                // giving plain a, highlighted b and plain c after the title.
                buildAnnotatedString {
                    withStyle(SpanStyle(color = ColorTokens.tertiaryDark)) { append(ContextUtils.getAppString(R.string.info_title_1)) }
                    // Parts starting with "$1_" are highlighted, without the marker
                    ContextUtils.getAppString(R.string.info_msg_1).split("#01;").forEach {
                        if (it.startsWith("$1_"))
                            withStyle(SpanStyle(color = ColorTokens.tertiaryDark)) { append(it.substring(3)) }
                        else append(it)

                    }
                }
            }
        )
        InfoRow(
            this,
            remember {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = ColorTokens.tertiaryDark)) { append(ContextUtils.getAppString(R.string.info_title_2)) }
                    ContextUtils.getAppString(R.string.info_msg_2).split("#01;").forEach {
                        if (it.startsWith("$1_"))
                            withStyle(SpanStyle(color = ColorTokens.tertiaryDark)) { append(it.substring(3)) }
                        else append(it)

                    }
                }
            },
            R.drawable.info_image
        )
        // This last section passes false for showDivider, so no divider is drawn between it and
        // the button.
        InfoRow(
            this,
            remember {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = ColorTokens.tertiaryDark)) { append(ContextUtils.getAppString(R.string.sign_required)) }
                    ContextUtils.getAppString(R.string.sign_required_msg).split("#01;").forEach {
                        if (it.startsWith("$1_"))
                            withStyle(SpanStyle(color = ColorTokens.tertiaryDark)) { append(it.substring(3)) }
                        else append(it)

                    }
                }
            },
            R.drawable.ic_google,false
        )
        // The large bottom padding leaves space under the button at the end of the scroll.
        PrimaryButton(
            stringResource(id = R.string.a1),
            modifier = Modifier.padding(start = 42.dp, top = 20.dp, end = 42.dp, bottom = 62.dp).fillMaxWidth(),
            onClick = onClickGo
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarScreen(
    onBack:()->Unit,
    onClickGo:()->Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            TopBar(modifier = Modifier.statusBarsPadding(),onBack)
        },
        containerColor = Color.White,
    ) {
        // Applying the scaffold's inner padding keeps the content from being drawn under the top
        // bar.
        Content(Modifier.padding(it),onClickGo)
    }
}

/**
 * Draws one section: styled text, then an image only when resource is not 0, then a divider unless
 * showDivider is false. With the defaults, a call gives text and a divider but no image.
 */
@Composable
private fun InfoRow(
    scope: ColumnScope,
    msg: AnnotatedString,
    resource: Int = 0,
    showDivider:Boolean = true
) {
    Text(
        text = msg,
        modifier = Modifier.padding(start=16.dp, top = 20.dp, end = 16.dp),
        color = ColorTokens.surfaceLight,
        fontSize = 13.sp
    )
    if (resource != 0) {
        Image(
            painterResource(resource),
            contentDescription = null,
            modifier = scope.run {
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp)
                    .width(200.dp)
            },
            contentScale = ContentScale.Fit
        )
    }
    if(showDivider)Divider(modifier = Modifier.padding(top = 20.dp).fillMaxWidth(), color = Color(0xFFF2F2F2))

}

/**
 * The 44.dp touch target contains a 24.dp drawing after the 10.dp padding on each side; clickable
 * comes last, so the whole padded area responds and calls onClick, which TopBarScreen supplies as
 * onBack.
 */
@Composable
private fun TopBar(modifier: Modifier = Modifier,onClick: () -> Unit) {
    Row(modifier=modifier.fillMaxWidth()) {
        Image(
            painterResource(R.drawable.ic_add_item),
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .padding(10.dp)
                .clickable(onClick=onClick)
        )
        Text(
            text = stringResource(id = R.string.button_action_add_google),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ColorTokens.surfaceLight,
            fontSize = 16.sp,
        )

    }
 }

/** The page under the name its activity calls it by. */
object ContentScreen {
    /**
     * Forwards to the top-level TopBarScreen, mapping onBackClick to onBack and
     * onOpenDocumentClick to onClickGo.
     */
    @Composable
    fun TopBarScreen(onBackClick: () -> Unit, onOpenDocumentClick: () -> Unit) =
        app.screen.TopBarScreen(onBack = onBackClick, onClickGo = onOpenDocumentClick)
}
