/*
 * Provides three footer rows for a paged lazy list: a tappable retry prompt, an end-of-list label
 * between two divider lines, and a spinner with loading text. All three share footerHeight and
 * 13sp inverseSurface text. The caller's modifier comes first and the fixed height is appended to
 * it.
 */
package app.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import com.ellerix.itransorline.R

/**
 * All three footers share this height, so switching between the loading, error and end states does
 * not change the footer's size.
 */
val footerHeight = 40.dp

@Composable
fun ErrorContent(modifier: Modifier = Modifier, retry: () -> Unit) {
    // The whole fixed-height box is the click target, so a tap anywhere in the footer calls retry,
    // not only a tap on the text.
    val clickableModifier = modifier.height(footerHeight).clickable(onClick = retry)
    Box(modifier = clickableModifier, contentAlignment = Alignment.Center) {
        val text = stringResource(R.string.paging_component_retry_cta)
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = ColorTokens.inverseSurface,
            fontSize = 13.sp
        )
    }
}

@Composable
fun EndOfListFooter(modifier: Modifier = Modifier) {
    val rowModifier = modifier.height(footerHeight)
    val verticalAlignment = Alignment.CenterVertically
    val arrangement = Arrangement.Center
    Row(modifier = rowModifier, horizontalArrangement = arrangement, verticalAlignment = verticalAlignment) {
        val dividerPadding = 21.dp
        // The padding is applied before weight, so the 21dp gap on each side sits inside this
        // divider's weighted share and separates it from both the row edge and the text.
        val leadingModifier = Modifier.padding(horizontal = dividerPadding).weight(1f, true)
        val dividerThickness = 1.dp
        // Both dividers use weight(1f, true), so they split the width left over after the text
        // equally and the label stays centered between them.
        Spacer(modifier = leadingModifier.height(dividerThickness).background(Color(4292927712)))
        val text = stringResource(R.string.load_finish)
        val fontSize = 13.sp
        Text(
            text = text,
            modifier = Modifier,
            color = ColorTokens.inverseSurface,
            fontSize = fontSize
        )

        Spacer(
            modifier = Modifier.padding(horizontal = dividerPadding).weight(1f, true).height(dividerThickness)
                .background(Color(4292927712))
        )
    }
}

@Composable
fun LoadingFooter(modifier: Modifier = Modifier) {
    val rowModifier = modifier.height(footerHeight)
    val verticalAlignment = Alignment.CenterVertically
    val arrangement = Arrangement.Center
    Row(modifier = rowModifier, horizontalArrangement = arrangement, verticalAlignment = verticalAlignment) {
        // The spinner is 14dp with a 2dp stroke and is always drawn white, whatever the text color
        // is.
        val indicatorModifier = Modifier.size(14.dp)
        CircularProgressIndicator(modifier = indicatorModifier, color = Color.White, strokeWidth = 2.dp)
        val text = stringResource(R.string.loading)
        val fontSize = 13.sp
        val textColor = ColorTokens.inverseSurface
        // This adds a 4dp gap between the spinner and the text. The gap is on the start side, so
        // it stays between the two in RTL layouts as well.
        val textModifier = Modifier.padding(start = 4.dp)
        Text(
            text = text,
            modifier = textModifier,
            color = textColor,
            fontSize = fontSize
        )
    }
}
