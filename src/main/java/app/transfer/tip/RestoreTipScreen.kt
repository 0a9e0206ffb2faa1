/*
 * Draws a scrollable restore tip page: a centred title with one highlighted phrase, then three
 * steps that each have a bullet list and an illustration, then a button that calls onNextPage. The
 * title is built once from a resource string split on "#01;". The "$1" piece of that split is
 * replaced by a second string drawn in primaryLight. ResUtils reads the title's strings through
 * ContextUtils, while the rest of the page uses stringResource.
 */
package app.transfer.tip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pager.ComposeComponents
import app.theme.ColorTokens
import app.prefs.ContextUtils

object RestoreTipScreen {
    @Composable
    fun RestoreTipContent(onNextPage: () -> Unit) {
        // verticalScroll lets the page scroll when the steps, images and button are taller than
        // the screen.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            // 标题
            val title = remember {
                // remember has no keys, so the title is built on first composition and kept across
                // recompositions; its block is not composable, which is why strings come from
                // ResUtils rather than stringResource.
                buildAnnotatedString {
                    // "$1" marks where the highlighted text is inserted
                    for (part in ResUtils.getString(2131755393).split("#01;")) {
                        // A piece is swapped only when it is exactly "$1", so the marker must sit
                        // between two "#01;" separators; for example "A#01;$1#01;B" yields "A",
                        // the highlighted text, then "B". A string without "#01;" is appended
                        // whole and unstyled.
                        if (part == "\$1") {
                            withStyle(SpanStyle(color = ColorTokens.primaryLight)) {
                                append(ResUtils.getString(2131755169))
                            }
                            // Skipping append(part) keeps the literal "$1" marker out of the shown
                            // title.
                            continue
                        }
                        append(part)
                    }
                }
            }
            // The title is centred, drawn in backgroundLight at 16sp, with 16dp side padding and
            // 30dp of space above.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally)
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                color = ColorTokens.backgroundLight,
                fontSize = 16.sp
            )

            // 步骤列表
            ComposeComponents.bulletList(
                stringResource(2131755082), stringResource(2131755137),
                modifier = Modifier.padding(start = 16.dp, top = 28.dp, end = 16.dp)
            )
            // The first two illustrations have fixed widths of 236dp and 254dp and the third fills
            // the width; ContentScale.Fit keeps each image's aspect ratio, and the null
            // contentDescription leaves them unlabelled for accessibility.
            Image(
                painter = painterResource(2131231115),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .width(236.dp),
                contentScale = ContentScale.Fit
            )
            // Each step list sits 20dp below the image before it, while the first sits 28dp below
            // the title.
            ComposeComponents.bulletList(
                stringResource(2131755083), stringResource(2131755138),
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp)
            )
            Image(
                painter = painterResource(2131231116),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .width(254.dp),
                contentScale = ContentScale.Fit
            )
            ComposeComponents.bulletList(
                stringResource(2131755084), stringResource(2131755139),
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp)
            )
            Image(
                painter = painterResource(2131231117),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            // The button is inset 42dp on each side, with 50dp above it and 30dp below it, and
            // each click calls onNextPage.
            ComposeComponents.actionButton(
                stringResource(2131755430),
                modifier = Modifier.padding(start = 42.dp, top = 50.dp, end = 42.dp, bottom = 30.dp).fillMaxWidth(),
                onClick = { onNextPage() }
            )
        }
    }
}

/** Reads the wizard's texts from the app's resources (ConnectCheckDialog's ResourceResolver). */
internal object ResUtils {
    /**
     * Can be called outside composition, which the remember block in RestoreTipContent relies on.
     */
    fun getString(resId: Int): String = ContextUtils.getAppString(resId)
}
