/*
 * Provides the 48dp page header that screens such as FAQScreen place in their Scaffold top bar.
 * The icon and title are each aligned inside one Box rather than a Row, so neither pushes the
 * other aside.
 */
package app.pager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R

/**
 * The title bar of every page: the back icon at the start calls [onBack], the title sits centred on
 * the whole bar.
 */
@Composable
fun Toolbar(
    iconRes: Int = R.drawable.ic_back_arrow,
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit
) {
    // Only the height is fixed here, while the caller's modifier sets the width and insets;
    // FAQScreen, for example, adds status bar padding.
    Box(modifier.height(48.dp)) {
        // The padding before clickable keeps the 6dp start inset outside the touch area. The size
        // gives a 36dp target, and the inner 6dp padding leaves 24dp for the glyph.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 6.dp)
                .size(36.dp)
                .clickable(onClick = onBack)
                .padding(6.dp),
            tint = Color(0xFF2E2E2E)
        )
        // The 50dp horizontal padding keeps the centred title clear of the icon, whose right edge
        // sits 42dp from the start (6 plus 36). Long titles stay on one line and end in an
        // ellipsis.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 50.dp),
            color = Color(0xFF2E2E2E),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
