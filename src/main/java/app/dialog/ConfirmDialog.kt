/*
 * Draws a centered confirmation dialog with an optional icon, an optional title, formatted body
 * text and a filled positive button, plus an outlined negative button under it when one is given.
 * ConfirmDialog wraps its plain string in TextSource and forwards every other argument to
 * ConfirmDialogContent, which builds the layout inside a Compose Dialog. The top paddings depend
 * on whether an icon and a title are present, so the first visible element always sits 30dp below
 * the card's top edge. The buttons never call onDismissRequest, so a handler that should close the
 * dialog must do so itself. rememberMutableBoolean is a small helper for remembered boolean state.
 */
package app.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pager.ComposeComponents
import app.pager.TextSource
import app.theme.ColorTokens

/**
 * 简易的确认弹窗
 * @param iconRes Int 弹窗icon，用于标志弹窗类型 默认为空，即不显示
 * @param title String? 弹窗标题 为空时不显示标题
 * @param content String 弹窗内容文字
 * @param positiveButton DialogButtonParams 积极按钮
 * @param negativeButton DialogButtonParams?  消极按钮 为空时只显示积极按钮
 * @param onDismissRequest Function0<Unit> 关闭回调
 */
@Composable
fun ConfirmDialog(
    iconRes: Int = 0,
    title: String? = null,
    content: String = "",
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    positiveButton: DialogButtonParams,
    negativeButton: DialogButtonParams? = null,
    onDismissRequest: () -> Unit,
) {
    // Wraps the plain string in TextSource so both entry points share one layout; the dismiss
    // flags pass through unchanged.
    ConfirmDialogContent(
        iconRes, title, TextSource(content),
        dismissOnBackPress, dismissOnClickOutside,
        positiveButton, negativeButton, onDismissRequest
    )
}

@Composable
fun ConfirmDialogContent(
    iconRes: Int = 0,
    title: String? = null,
    content: TextSource,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    positiveButton: DialogButtonParams,
    negativeButton: DialogButtonParams? = null,
    onDismissRequest: () -> Unit,
) {
    // Back press and outside taps are each governed by their own flag; when a flag is enabled,
    // that gesture calls onDismissRequest, and the caller must stop showing the dialog.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress, dismissOnClickOutside)
    ) {
        // An iconRes of 0 means no icon, since 0 is never a valid Android resource id; a null or
        // empty title hides the title.
        val hasIcon = iconRes != 0
        val hasTitle = !title.isNullOrEmpty()
        // The card has no top padding, so whichever element comes first carries the 30dp gap
        // itself. With an icon and no title, the content sits 21dp below the icon; with a title
        // and no icon, the title gets 30dp and the content 16dp.
        val titleTopPadding = if (hasIcon) 12.dp else 30.dp
        val contentTopPadding = if (hasTitle) 16.dp else if (hasIcon) 21.dp else 30.dp
        // Padding before background acts as a 28dp outer margin, while padding after it insets the
        // children 30dp on the sides and bottom inside the white rounded card.
        Column(
            Modifier
                .padding(horizontal = 28.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(start = 30.dp, end = 30.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (hasIcon) {
                // A null content description marks the icon as decorative for accessibility
                // services.
                Image(painterResource(iconRes), null, Modifier.padding(top = 30.dp))
            }
            if (hasTitle) {
                // The non-null assertion holds because hasTitle has already ruled out null.
                Text(
                    text = title!!,
                    modifier = Modifier.padding(top = titleTopPadding),
                    color = ColorTokens.onPrimaryContainer,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
            // The body scrolls vertically when it is taller than the height it is given, and
            // rememberScrollState keeps the scroll position across recompositions.
            ComposeComponents.formattedText(
                content,
                Modifier
                    .padding(top = contentTopPadding)
                    .verticalScroll(rememberScrollState()),
                ColorTokens.onPrimaryContainer,
                16.sp,
                TextAlign.Center
            )
            // The positive button's onClick is passed straight through and does not close the
            // dialog; its 8dp bottom padding is the gap above the negative button.
            Button(
                onClick = positiveButton.onClick,
                modifier = Modifier
                    .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ColorTokens.primary,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(vertical = 10.dp)
            ) {
                Text(
                    text = positiveButton.text,
                    fontSize = 16.sp,
                )
            }
            if (negativeButton != null) {
                // Outlined style: white fill, primary border and text, with the default, pressed,
                // focused and hovered elevations all set to 0 so the button stays flat.
                Button(
                    onClick = negativeButton.onClick,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = ColorTokens.primary
                    ),
                    elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp),
                    border = BorderStroke(1.dp, ColorTokens.primary),
                    contentPadding = PaddingValues(vertical = 10.dp)
                ) {
                    Text(
                        text = negativeButton.text,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}

/**
 * 等同于 remember { [mutableStateOf] }。用于把 [Boolean] 包裹到 [MutableState] 中.
 */
@Composable
inline fun rememberMutableBoolean(value: Boolean = false): MutableState<Boolean> {
    // remember has no key, so value only sets the initial state; a different argument on later
    // recompositions is ignored.
    return remember {
        mutableStateOf(value)
    }
}
