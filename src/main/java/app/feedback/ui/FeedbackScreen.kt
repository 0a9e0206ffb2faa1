/*
 * Builds the feedback form: an e-mail field, a content field with a character counter, a policy
 * checkbox and a submit button, plus progress and leave-confirmation dialogs. The form values live
 * in remembered MutableState holders. The holders themselves, not their values, are handed to
 * MaxLengthTextSetter and SubmitFeedbackLambda, so those helpers work on the same state the UI
 * draws. handleFeedbackEvents collects the model's events and writes the shared progress flag,
 * which both shows ProgressDialog and disables the submit button. System back and the toolbar's
 * back both go through one callback that guards unsent content.
 */
package app.feedback.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams
import app.theme.ColorPrimary
import app.theme.ColorText
import app.pager.ComposeComponents.actionButton as LoadingButton
import app.pager.Toolbar as FeedbackTopBar
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackViewModel

/**
 * Takes the view model from viewModel() unless one is passed. onBack is called to leave the
 * screen, either after a successful submit or after the user confirms leaving.
 */
@Composable
fun FeedbackScreen(
    model: FeedbackViewModel = viewModel(),
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // handleFeedbackEvents writes this flag. It is read here to show the dialog and to lock the
    // submit button.
    val progressDialog = remember { mutableStateOf(false) }
    // Keyed on model.events, so the collector starts once and restarts only if the flow instance
    // changes. The context and onBack captured at launch stay in use until then, and leaving
    // composition cancels the collector.
    LaunchedEffect(model.events, block = {
        handleFeedbackEvents(context, onBack, progressDialog, model.events)
    })
    if (progressDialog.value) {
        ProgressDialog()
    }
    // The holder is kept separately from the delegated var so the submit helper can receive the
    // holder itself.
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val contentState = remember { mutableStateOf("") }
    // This is read-only here; edits arrive through MaxLengthTextSetter(contentState) on the
    // content field.
    val content by contentState
    // Field marked as invalid: 1 the e-mail field, 2 the content field
    val inputState = remember { mutableStateOf(0) }
    var inputMode by inputState
    // The policy checkbox starts checked.
    val checkedState = remember { mutableStateOf(true) }
    var checked by checkedState
    var showAlert by remember { mutableStateOf(false) }
    // Leaving with unsent content asks for confirmation first
    val onBackPressed = remember<() -> Unit> {
        {
            if (content.isNotEmpty()) {
                showAlert = true
            } else {
                onBack()
            }
        }
    }
    // Intercepts system back while this screen is composed, routing it through the same content
    // check as the toolbar.
    BackHandler(onBack = onBackPressed)
    if (showAlert) {
        // The positive Cancel button keeps the user on the screen, and the negative Leave button
        // calls onBack directly. Back press and outside taps are passed as false, so only a button
        // or onDismissRequest closes it.
        ConfirmDialog(
            content = stringResource(R.string.hint_feedback_detention),
            dismissOnBackPress = false, dismissOnClickOutside = false,
            positiveButton = DialogButtonParams(stringResource(R.string.cancel)) { showAlert = false },
            negativeButton = DialogButtonParams(stringResource(R.string.leave)) { onBack() },
            onDismissRequest = { showAlert = false }
        )
    }
    // pv carries the top bar's insets, so the column starts below the toolbar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FeedbackTopBar(
                title = stringResource(R.string.feedback_title),
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
                onBack = onBackPressed
            )
        }
    ) { pv ->
        Column(modifier = Modifier
            .padding(pv)
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            Text(text = stringResource(R.string.feedback_contact_title),
                modifier = Modifier.padding(top = 30.dp), color = ColorText, fontSize = 16.sp)

            // Gaining focus on either field resets inputMode to 0, which clears whichever error
            // mark the last submit set.
            FeedbackTextField(value = email, onValueChange = { email = it },
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF3F6F9), RoundedCornerShape(12.dp)),
                label = stringResource(R.string.feedback_email_hint),
                mode = 0,
                isError = inputMode == 1,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                onFocusChange = { if (it) inputMode = 0 },
            )

            Text(stringResource(R.string.feedback_message),
                modifier = Modifier.padding(top = 30.dp), color = ColorText, fontSize = 16.sp)

            // The counter hint is rebuilt from content.length on each recomposition, so 42 typed
            // characters show as 42/1500.
            FeedbackTextField(value = content, onValueChange = MaxLengthTextSetter(contentState),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .height(180.dp)
                    .fillMaxWidth(),
                label = stringResource(R.string.feedback_content),
                mode = 1,
                hint = "${content.length}/1500",
                isError = inputMode == 2,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default),
                onFocusChange = { if (it) inputMode = 0 },
            )

            Row(
                modifier = Modifier.padding(top = 22.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The checkbox is drawn from modifiers alone. It is always a 14dp ring with a 1dp
                // border. When checked, a 3dp inset and a filled circle leave an 8dp dot inside
                // (14 − 2×3).
                var box: Modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(14.dp)
                    .border(1.dp, ColorPrimary, CircleShape)
                if (checked) {
                    box = box
                        .padding(3.dp)
                        .background(ColorPrimary, CircleShape)
                }
                // Because clickable comes last, its hit area is the full 14dp ring when unchecked
                // but only the inner 8dp dot when checked.
                Spacer(box.clickable { checked = checked.not() })
                Text(stringResource(R.string.feedback_agree_policy),
                    modifier = Modifier.padding(start = 8.dp), color = Color(0xFF2E2E2E), fontSize = 14.sp)
            }
            Spacer(modifier = Modifier.weight(1f))
            val focusManager = LocalFocusManager.current
            // Enabled and loading both follow the shared progress flag, so the button is disabled
            // and shows loading while event 1 is in effect. Clearing focus first also drops the
            // focused field's primary border. Each tap builds a fresh SubmitFeedbackLambda from
            // the state holders and invokes it at once.
            LoadingButton(
                text = stringResource(R.string.submit_message),
                modifier = Modifier
                    .padding(start = 26.dp, top = 20.dp, end = 26.dp, bottom = 62.dp)
                    .fillMaxWidth(),
                enabled = !progressDialog.value,
                isLoading = progressDialog.value,

                onClick = {
                    focusManager.clearFocus()
                    // E-mail is checked first, so at most one field is marked per tap, with its hint.
                    SubmitFeedbackLambda(focusManager, context, model, emailState, inputState, contentState, checkedState)()
                }
            )
        }
    }
}

/**
 * A modal spinner that ignores back and outside taps. It stays until the caller stops composing
 * it, which here happens when the progress flag turns false.
 */
@Composable
fun ProgressDialog(onDismissRequest: () -> Unit = EmptyAction) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        FeedbackComposables.progressBoxContent()
    }
}

/**
 * An unstyled text field with its own decoration: a placeholder label while empty, an optional
 * bottom-end hint, and a 12dp rounded border whose color depends on focus and error state.
 */
@Composable
fun FeedbackTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    label: String,
    mode: Int,
    hint: String? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChange: ((Boolean) -> Unit)? = null
) {
    // Focus is tracked locally for the border color. onFocusChange lets the caller react to the
    // same change.
    var focused by remember { mutableStateOf(false) }
    // Focus takes priority over error, so a focused invalid field shows the primary color and
    // turns red only after it loses focus. With neither focus nor error, no border is drawn.
    val borderColor: Color? = if (focused) {
        ColorPrimary
    } else if (isError) {
        Color.Red
    } else {
        null
    }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged {
            focused = it.isFocused
            onFocusChange?.invoke(it.isFocused)
        },
        textStyle = TextStyle(color = ColorText, fontSize = 14.sp),
        keyboardOptions = keyboardOptions,
        // Mode 0 is a one-line field, any other mode a multi-line one
        singleLine = mode == 0,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (borderColor != null) {
                            // The border is applied before the 12dp padding, so the outline sits
                            // on the outer edge and the text is inset inside it.
                            Modifier.border(1.dp, borderColor, RoundedCornerShape(12.dp))
                        } else {
                            Modifier
                        }
                    )
                    .padding(12.dp),
                contentAlignment = if (mode == 0) Alignment.CenterStart else Alignment.TopStart
            ) {
                // The label acts as a placeholder only while value is empty, drawn beneath the
                // inner text field in the same Box.
                if (value.isEmpty()) {
                    Text(text = label, color = Color.Gray, fontSize = 14.sp)
                }
                innerTextField()
                // The hint is pinned bottom-end over the text area; on the content field this is
                // the length counter.
                if (hint != null) {
                    Text(text = hint, modifier = Modifier.align(Alignment.BottomEnd),
                        color = Color.Gray, fontSize = 12.sp)
                }
            }
        }
    )
}
