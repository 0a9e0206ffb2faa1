/*
 * Shared Compose widgets live in one object: a confirm dialog, a button with an optional spinner,
 * text that renders as clickable, styled or plain, a two-colour bullet line, a themed outlined
 * field, and a password field. The password field builds its keyboard options and masking, then
 * delegates all drawing to the outlined field. Its trailing toggle keeps its own remembered flag
 * and reports each flip through a callback into the field's separate remembered flag. Both flags
 * start from the same argument and then move only through that callback.
 */
package app.pager

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.HintColor
import app.theme.PrimaryColor
import app.theme.TextColor
import com.ellerix.itransorline.R

/**
 * The shared widgets. Callers write `ComposeComponents.actionButton(...)` or import a member, e.g.
 * `import app.pager.ComposeComponents.bulletList`.
 */
object ComposeComponents {

/**
 * Shows a centred card with an icon, a message and one button. The button only calls onClickBtn,
 * so the dialog stays on screen until the caller stops composing it.
 */
@Composable
fun showConfirmDialog(
    icon: Int,
    content: String,
    btnText: String,
    onDismiss: () -> Unit,
    onClickBtn: () -> Unit
) {
    // With back-press and outside-tap dismissal both off, neither gesture closes the dialog.
    // Turning off the platform default width lets the card stretch to the window width minus its
    // padding.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before background, so the white rounded card is inset 28dp on each side
        // rather than painted edge to edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 36.dp)
                    .size(36.dp)
            )
            Text(
                text = content,
                modifier = Modifier.padding(start = 30.dp, top = 10.dp, end = 30.dp),
                color = TextColor,
                fontSize = 16.sp
            )
            // The bottom padding of 40dp gives the card its lower margin, because the Column sets
            // none of its own.
            Button(
                onClick = onClickBtn,
                modifier = Modifier
                    .padding(start = 40.dp, top = 20.dp, end = 40.dp, bottom = 40.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = PrimaryColor,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(vertical = 10.dp)
            ) {
                Text(text = btnText)
            }
        }
    }
}

/**
 * A rounded primary button whose default colours also cover the disabled state. Setting isLoading
 * does not disable the button, so onClick still fires while the spinner shows unless enabled is
 * false.
 */
@Composable
fun actionButton(
    text: String,
    modifier: Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = PrimaryColor,
        contentColor = Color.White,
        disabledContainerColor = Color(0x4C4387FF),
        disabledContentColor = Color.White
    ),
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
        contentPadding = PaddingValues(vertical = 13.dp)
    ) {
        // The spinner sits before the label in the button's row, with a 6dp gap, so the label
        // moves right while loading.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(14.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
        Text(text = text, fontSize = 16.sp)
    }
}

/**
 * Picks one of three renderings from textSource. An AnnotatedString with an onClick becomes
 * ClickableText, which passes the tapped character offset. An AnnotatedString without one keeps
 * its spans in plain Text. Any other text is turned into a String, which drops styling and ignores
 * any onClick.
 */
@Composable
fun formattedText(
    textSource: TextSource,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified
) {
    val annotatedText = textSource.text
    val onClick = textSource.onClick

    // Both values are read once into locals, so the smart cast to AnnotatedString applies to them
    // in each branch.
    if (annotatedText is AnnotatedString && onClick != null) {
        ClickableText(
            text = annotatedText,
            modifier = modifier,
            style = TextStyle(
                color = color,
                fontSize = fontSize,
                textAlign = textAlign,
                lineHeight = lineHeight
            ),
            onClick = onClick
        )
    } else if (annotatedText is AnnotatedString) {
        Text(
            text = annotatedText,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            textAlign = textAlign,
            lineHeight = lineHeight
        )
    } else {
        Text(
            text = annotatedText.toString(),
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            textAlign = textAlign,
            lineHeight = lineHeight
        )
    }
}

/**
 * Joins the two strings with no separator. For example, bullets "• " and content "Pay" render as
 * "• Pay", with the dot in the primary colour and the words in dark grey.
 */
@Composable
fun bulletList(
    bullets: String,
    content: String,
    modifier: Modifier
) {
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = PrimaryColor)) {
            append(bullets)
        }
        withStyle(style = SpanStyle(color = Color(0xFF3D3D3D))) {
            append(content)
        }
    }

    Text(text = annotatedText, modifier = modifier, fontSize = 14.sp)
}

/**
 * Wraps OutlinedTextField with the app's shape, font size and theme colours. The hint is shown as
 * the floating label, not as a placeholder. When singleLine is true, Compose treats the field as
 * one line, so maxLines has no effect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun styledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    error: Boolean = false,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Border and label use the primary colour while focused and the hint colour otherwise. error
    // is passed through as isError, so the error colours come from the defaults.
    OutlinedTextField(value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(fontSize = 16.sp),
        label = { Text(text = hint) },
        trailingIcon = trailingIcon,
        isError = error,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = TextColor,
            unfocusedTextColor = TextColor,
            cursorColor = PrimaryColor,
            focusedBorderColor = PrimaryColor,
            unfocusedBorderColor = HintColor,
            focusedLabelColor = PrimaryColor,
            unfocusedLabelColor = HintColor
        ))
}

// Password field: the text stays masked until the trailing toggle reveals it
@Composable
fun labeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    error: Boolean = false,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    passwordVisible: Boolean = false
) {
    // Read only on first composition; later changes to passwordVisible are ignored. This state
    // picks the masking, and the toggle icon's own flag starts from the same value.
    val visibility = remember { mutableStateOf(passwordVisible) }

    // The IME action is Done unless the caller passes another, whatever keyboardType is passed.
    styledTextField(
        value = value,
        onValueChange = onValueChange,
        hint = hint,
        modifier = modifier,
        error = error,
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        trailingIcon = {
            passwordVisibilityToggle(visible = passwordVisible, onToggle = { visibility.value = it })
        },
        visualTransformation = if (visibility.value) VisualTransformation.None else PasswordVisualTransformation()
    )
}

/**
 * Image that swaps between the visible and hidden icons. Tapping it flips its own remembered flag.
 * The caller learns the new value only through onToggle.
 */
@Composable
private fun passwordVisibilityToggle(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    onToggle: (Boolean) -> Unit
) {
    // Starts as the caller's field does, and is remembered per call site, so it survives
    // recomposition.
    val isPasswordVisible = remember { mutableStateOf(visible) }

    Image(
        painter = painterResource(if (isPasswordVisible.value) R.drawable.ic_visibility_on else R.drawable.ic_visibility_off),
        contentDescription = null,
        modifier = modifier.clickable {
            // The flag is flipped before onToggle runs, so the callback receives the new state.
            // For example, false becomes true, and onToggle(true) removes the field's masking.
            isPasswordVisible.value = !isPasswordVisible.value
            onToggle(isPasswordVisible.value)
        }
    )
}
}
