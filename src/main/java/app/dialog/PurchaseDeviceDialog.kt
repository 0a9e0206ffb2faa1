/*
 * Shows a purchase dialog for a list of IncrementServiceBean items and offers selectable count
 * rows. PurchaseDeviceDialog logs one analytics event, keeps the selected index in state and
 * renders its body through PlanScreenLambda inside AppTheme, within a Dialog that ignores outside
 * taps. DeviceCountList is a simpler list in which each DeviceCountRow shows its position over the
 * list size, and a tap both selects that row and reports its item to onBuy. DeviceCountRow draws a
 * bordered, ripple-free clickable row with a ring marker and the styled count.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.context.ApplicationHolder
import app.theme.AppTheme
import app.theme.ColorTokens
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.umeng.analytics.MobclickAgent

/**
 * Passed unchanged as the second argument to PlanScreenLambda.
 */
val defaultFlags  = 0
/**
 * Shared accent for the row borders, the ring marker, its filled dot and the bold count number.
 */
val accentColor = Color(0xFFF67358)
@Composable
fun PurchaseDeviceDialog(
    title: String,
    itemParams: List<IncrementServiceBean>,
    onBuy: (IncrementServiceBean) -> Unit,
    onDismissRequest: () -> Unit
) {

    // The application instance is the context that MobclickAgent.onEvent needs to record the
    // visit.
    val application = ApplicationHolder.getApplication()

    // Sent once, when the dialog enters the composition.
    LaunchedEffect(Unit) {
        MobclickAgent.onEvent(application, "访问购买设备弹窗")
    }
    // Starts at 0, so the first row shows as selected.
    val selectedIndex = remember { mutableStateOf(0) }

    // Outside taps never close this dialog; back press still does, because dismissOnBackPress
    // keeps its default.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnClickOutside = false)
    ) {
        // selectedIndex is passed as the MutableState object rather than its current value, so the
        // receiver can write a new selection back into this state.
        AppTheme {
            // The header image, the title, one PlanOptionItem row per item and the Buy now / No,
            // thanks buttons. Buy now closes the dialog, then hands the selected item to onBuy.
            PlanScreenLambda(title, defaultFlags, onDismissRequest, itemParams, selectedIndex, onBuy).invoke()
        }
    }
}

/**
 * The plain form of the dialog body: the title and one DeviceCountRow per item.
 */
@Composable
fun DeviceCountList(
    title: String,
    itemParams: List<IncrementServiceBean>,
    onBuy: (IncrementServiceBean) -> Unit
) {
    // Selection lives here and starts at the first row; with an empty list, only the title is
    // drawn.
    var selectedIndex by remember { mutableStateOf(0) }
    Column {
        Text(text = title)
        // Each row shows its 1-based position over the list size, so with three items the second
        // row reads 2/3. A tap selects the row and calls onBuy at once, with no separate confirm
        // step.
        itemParams.forEachIndexed { index, item ->
            DeviceCountRow(
                title = (index + 1).toString(),
                subtitle = itemParams.size.toString(),
                selected = index == selectedIndex,
                modifier = Modifier,
                onClick = {
                    selectedIndex = index
                    onBuy(item)
                }
            )
        }
    }
}

@Composable
fun DeviceCountRow(
    title: String,
    subtitle: String,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Remembered so that the same interaction source survives recomposition; indication = null
    // means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters: clickable comes after the 18dp vertical padding, so only the inner
    // area reacts to taps, while the border is drawn around the padded area.
    Row(
        modifier
            .border(1.dp, accentColor, RoundedCornerShape(10.dp))
            .padding(vertical = 18.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Ring marker, filled when selected
        val markerModifier = Modifier
            .padding(start = 9.dp)
            .size(16.dp)
            .border(1.dp, accentColor, CircleShape)
        // When selected, the 4dp inset leaves an 8dp filled dot inside the 16dp ring (16 - 2 × 4).
        Box(
            if (selected) markerModifier.padding(4.dp).background(accentColor, CircleShape)
            else markerModifier
        )
        // The count uses annotated spans: the title in bold 24sp accent color, then the slash in
        // its own color at 24sp.
        Text(
            buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        accentColor,
                        24.sp,
                        FontWeight.Bold
                    )
                ) { append(title) }
                withStyle(SpanStyle(Color(0xFFD8D8D8), fontSize = 24.sp)) { append("/") }
                // The subtitle has no span, so it takes the Text's 14sp size and
                // onPrimaryContainer color; a "2/3" row therefore shows a large bold 2, a large
                // slash and a small 3.
                append(subtitle)
            },
            modifier = Modifier.padding(start = 14.dp, top = 2.dp),
            color = ColorTokens.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
