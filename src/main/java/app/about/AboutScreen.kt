/*
 * Builds the about screen as one vertical Column: a title bar wired to onBack, a circular logo,
 * the app name and version, a description, two tappable link rows between thin grey separators,
 * and a footer pushed to the bottom. Strings come from resources, so the text follows the device
 * locale. The version is computed once and kept with remember, and both link taps use the Context
 * read during composition.
 */
package app.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.prefs.ContextUtils
import app.prefs.openUrl
import app.theme.surfaceVariantDark
import app.pager.Toolbar as TitleBar
import com.ellerix.itransorline.R

/**
 * The caller's modifier is applied only to the outer Column, and it needs to give the Column a
 * bounded height for the footer spacer to take effect.
 */
@Composable
fun AboutScreen(modifier: Modifier = Modifier, onBack: () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // app.pager.Toolbar, imported under the TitleBar alias; onBack is passed through
        // unchanged, so back handling stays with the caller.
        TitleBar(
            title = stringResource(id = R.string.about_title),
            modifier = Modifier.fillMaxWidth(),
            onBack = onBack
        )
        // A white 68dp circle with a shadow; the logo inside is padded 12dp on every side, which
        // leaves it 44dp (68 - 2 × 12) to fit into.
        Surface(
            modifier = Modifier
                .padding(top = 40.dp)
                .align(Alignment.CenterHorizontally)
                .size(68.dp),
            shape = CircleShape,
            color = Color.White,
            shadowElevation = 5.dp,
            content = AboutComposables.contentLambda
        )
        Text(
            text = stringResource(id = R.string.app_name),
            color = Color(0xFF2E2E2E),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .padding(top = 30.dp)
                .align(Alignment.CenterHorizontally)
        )
        // Read here because the onClick lambdas below are not composable and cannot read
        // LocalContext themselves.
        val context = LocalContext.current
        // remember keeps the version across recompositions, so appVersion runs when the screen
        // first enters composition rather than on every redraw.
        val version = remember { ContextUtils.appVersion() }
        // Fills the version into the about_version format, so the versionName appears wherever that string
        // places its argument.
        val text = stringResource(id = R.string.about_version, version)
        Text(
            text = text,
            color = Color(0xFF2E2E2E),
            fontSize = 12.sp,
            modifier = Modifier
                .padding(top = 10.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(id = R.string.about_description),
            color = surfaceVariantDark,
            fontSize = 14.sp,
            modifier = Modifier
                .padding(top = 20.dp, end = 28.dp, start = 28.dp)
                .align(Alignment.CenterHorizontally)
        )
        // The first link row opens the privacy policy through openUrl; its 60dp top padding
        // separates the links from the description.
        AboutLinkRow(
            modifier = Modifier
                .padding(top = 60.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.privacy_policy),
            onClick = { openUrl(context, "https://www.app-vendor.example/company/privacy-policy/") }
        )
        // 1dp separator line
        Spacer(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFF2F2F2))
        )
        AboutLinkRow(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.terms_of_service),
            onClick = { openUrl(context, "https://www.app-vendor.example/company/terms-conditions/") }
        )
        // A Box with the same modifiers as the Spacer above draws the second separator, under the
        // terms row.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFF2F2F2))
        )
        // This weighted spacer takes up the height left over and pushes the footer to the bottom;
        // with unbounded height there is nothing left for it to take.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.about_footer),
            color = surfaceVariantDark,
            fontSize = 13.sp,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 30.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * A full-width tappable row with a label on the left and a grey arrow on the right, used for each
 * link on the about screen.
 */
@Composable
private fun AboutLinkRow(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the touch target and ripple include the 14dp
    // above and below the text.
    Row(
        modifier = modifier
            .clickable(enabled = true, onClick = onClick)
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the width the arrow leaves, which keeps the arrow at the
        // end whatever the text length.
        Text(
            text = text,
            color = Color(0xFF2E2E2E),
            fontSize = 16.sp,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f)
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            tint = Color(0xFFC5C5C5)
        )
    }
}
