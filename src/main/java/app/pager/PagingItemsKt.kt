package app.pager

import a0.f_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import b1.b0_2
import w0.a_2

/**
 * Shared row height of all three footers, so swapping between them keeps the list item the same
 * height.
 */
val errorPadding = 40.dp

@Composable
fun ErrorContent(modifier: Modifier = Modifier, retry: () -> Unit) {
    // The whole 40dp row triggers retry, not just the text.
    val clickableModifier = modifier.height(errorPadding).clickable(onClick = retry)
    Box(modifier = clickableModifier, contentAlignment = a_2.a_3.a) {
        val text = stringResource(R.string.paging_component_retry_cta)
        Text(
            text = text,
            modifier = Modifier.align(a_2.a_3.d),
            color = ColorTokens.inverseSurface,
            fontSize = 13.sp
        )
    }
}

@Composable
fun LoadingFooter(modifier: Modifier = Modifier) {
    val rowModifier = modifier.height(errorPadding)
    val verticalAlignment = a_2.a_3.g
    val arrangement = f_2.e
    Row(modifier = rowModifier, horizontalArrangement = arrangement, verticalAlignment = verticalAlignment) {
        val dividerPadding = 21.dp
        // Both spacers take weight 1f with fill, so they split the free width equally and keep the
        // text centered between two dividers.
        val leadingModifier = Modifier.padding(horizontal = dividerPadding).weight(1f, true)
        val dividerThickness = 1.dp
        Spacer(modifier = leadingModifier.height(dividerThickness).background(Color(4292927712)))
        val text = stringResource(R.string.paging_component_loading_text)
        val fontSize = 13.sp
        Text(
            text = text,
            modifier = Modifier,
            color = ColorTokens.inverseSurface,
            fontSize = fontSize
        )

        // Mirrors the leading divider. Padding and weight must match it or the text drifts off
        // center.
        Spacer(
            modifier = Modifier.padding(horizontal = dividerPadding).weight(1f, true).height(dividerThickness)
                .background(Color(4292927712))
        )
    }
}

@Composable
fun EndOfListFooter(modifier: Modifier = Modifier) {
    val rowModifier = modifier.height(errorPadding)
    val verticalAlignment = a_2.a_3.g
    val arrangement = f_2.e
    Row(modifier = rowModifier, horizontalArrangement = arrangement, verticalAlignment = verticalAlignment) {
        val indicatorModifier = Modifier.size(14.dp)
        CircularProgressIndicator(modifier = indicatorModifier, color = b0_2.d, strokeWidth = 2.dp)
        val text = stringResource(R.string.paging_component_end_of_the_list)
        val fontSize = 13.sp
        val textColor = ColorTokens.inverseSurface
        // Separates the text from the 14dp indicator.
        val textModifier = Modifier.padding(start = 4.dp)
        Text(
            text = text,
            modifier = textModifier,
            color = textColor,
            fontSize = fontSize
        )
    }
}
