/*
 * Shows the transfer screen that a restore view model's UI state picks: a dimmed progress page
 * while transferring, a plain failure notice with a quit button, or a failure page offering try
 * again, quit, feedback and desktop links. ShowTransferFailure collects the model's state flow and
 * hands each state to UpdateUiState, which switches on the condition code and adjusts window
 * brightness through SetScreenBrightness. Separately, it collects the model's event flow and
 * raises a retry dialog or a connection-check dialog from it. Each dialog's visibility lives in a
 * remembered boolean state that the dialog's own callbacks clear. Button and link taps log an
 * analytics event through MobclickAgent before calling the callbacks passed down from the caller.
 */
package app.transfer.tip

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.transfer.RestoreViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.collectLatest
import app.context.ApplicationHolder
import app.log.LogUtil
import app.pager.PagerIndicator as LinearProgress
import app.theme.ColorTokens
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams as DialogButton
import app.dialog.UseDesktopDialog
import app.dialog.rememberMutableBoolean as rememberDialogState

/**
 * Only a confirm button is given. Both confirming and dismissing call onDismiss, so the dialog
 * stays composed until the caller clears the flag that shows it.
 */
@Composable
fun showRetryDialog(onDismiss: () -> Unit) {
    val title = stringResource(2131755210)
    val confirmText = stringResource(2131755325)
    TipDialog(
        title = title,
        confirmButton = DialogButton(confirmText) { onDismiss() },
        onDismissRequest = { onDismiss() }
    )
}

@Composable
fun FailureActions(
    modifier: Modifier = Modifier,
    onTryAgain: () -> Unit,
    onQuit: () -> Unit,
    onFeedback: () -> Unit,
    onTryDesktop: () -> Unit
) {
    // Vertical scrolling keeps the fixed-size image and buttons reachable on short screens. The
    // constraints stack the title, image, two link rows and then the two buttons from top to
    // bottom, each row centred between the parent's start and end.
    ConstraintLayout(
        modifier = modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
    ) {
        // One reference per constrained child. Later constraints point at these references, for
        // example the try again button at both feedback and quit.
        val (title, image, tryDesktop, feedback, tryAgain, quit) = createRefs()
        Text(
            text = stringResource(2131755422),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, 36.dp)
                linkTo(parent.start, parent.end)
            },
            color = ColorTokens.onSurface,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
        Image(
            painter = painterResource(2131231160),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(title.bottom, 47.dp)
                    linkTo(parent.start, parent.end)
                }
                .size(240.dp)
        )
        val tryDesktopPrefix = stringResource(2131755423)
        val tryDesktopLink = stringResource(2131755434)
        // The link part carries a tag so that clicks on it can be told apart
        val tryDesktopText = remember(tryDesktopPrefix, tryDesktopLink) {
            buildAnnotatedString {
                append(tryDesktopPrefix)
                // The annotation covers only the link text, because pop closes it right after the
                // styled append. A tap on the prefix therefore finds no annotation and does
                // nothing.
                pushStringAnnotation("use_the_desktop_version", "")
                withStyle(SpanStyle(color = ColorTokens.primary, textDecoration = TextDecoration.Underline)) {
                    append(tryDesktopLink)
                }
                pop()
            }
        }
        ClickableText(
            text = tryDesktopText,
            modifier = Modifier.constrainAs(tryDesktop) {
                linkTo(parent.start, parent.end)
                top.linkTo(image.bottom, 43.38.dp)
            },
            style = TextStyle(color = ColorTokens.onSurfaceVariant, fontSize = 13.sp, lineHeight = 15.23.sp),
            onClick = { offset ->
                if (tryDesktopText.getStringAnnotations("use_the_desktop_version", offset, offset).firstOrNull() != null) {
                    // Reached only when the tapped character offset lies inside the tagged range.
                    // For example, with a 10-character prefix and a 5-character link, offset 12
                    // falls in 10 to 14 and fires the event, while offset 3 is ignored.
                    MobclickAgent.onEvent(ApplicationHolder.getApplication(), "点击传输失败页-Try desktop链接")
                    onTryDesktop()
                }
            }
        )
        val feedbackPrefix = stringResource(2131755424)
        val feedbackLink = stringResource(2131755216)
        // Built the same way as the desktop link but with its own "feedback" tag, so each
        // ClickableText only reacts to taps on its own link.
        val feedbackText = remember(feedbackPrefix, feedbackLink) {
            buildAnnotatedString {
                append(feedbackPrefix)
                pushStringAnnotation("feedback", "")
                withStyle(SpanStyle(color = ColorTokens.primary, textDecoration = TextDecoration.Underline)) {
                    append(feedbackLink)
                }
                pop()
            }
        }
        ClickableText(
            text = feedbackText,
            modifier = Modifier.constrainAs(feedback) {
                linkTo(parent.start, parent.end)
                top.linkTo(tryDesktop.bottom, 12.77.dp)
            },
            style = TextStyle(color = ColorTokens.onSurfaceVariant, fontSize = 13.sp, lineHeight = 15.23.sp),
            onClick = { offset ->
                if (feedbackText.getStringAnnotations("feedback", offset, offset).firstOrNull() != null) {
                    MobclickAgent.onEvent(ApplicationHolder.getApplication(), "点击传输失败页-I want feedback链接")
                    onFeedback()
                }
            }
        )
        Button(
            onClick = {
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    "点击传输失败页-try again"
                )
                onTryAgain()
            },
            modifier = Modifier
                .size(290.dp, 48.dp)
                .constrainAs(tryAgain) {
                    linkTo(parent.start, parent.end)
                    // Bias 1 pushes the button to the bottom of the gap between the feedback text
                    // and the quit button, leaving it 12dp above quit. The 20dp top margin keeps
                    // it clear of the feedback text when the gap is small.
                    linkTo(
                        top = feedback.bottom,
                        bottom = quit.top,
                        topMargin = 20.dp,
                        bottomMargin = 12.dp,
                        bias = 1f
                    )
                },
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.primary, contentColor = Color.White)
        ) {
            Text(text = stringResource(R.string.try_again), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }

        Button(
            onClick = {
                MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(),
                    "点击传输失败页-Qiut按钮"
                )
                onQuit()
            },
            modifier = Modifier
                .size(290.dp, 48.dp)
                .constrainAs(quit) {
                    linkTo(parent.start, parent.end)
                    // Quit is anchored 62dp above the layout's bottom, and the try again button is
                    // positioned relative to it.
                    bottom.linkTo(parent.bottom, 62.dp)
                },
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, ColorTokens.primary),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = ColorTokens.primary)
        ) {
            Text(text = stringResource(R.string.quit), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The model defaults to the view model from Compose's viewModel(), so the nearest ViewModel store
 * owner supplies it unless the caller passes one.
 */
@Composable
fun ShowTransferFailure(
    modifier: Modifier = Modifier,
    model: RestoreViewModel = viewModel(),
    onQuit: () -> Unit,
    onFeedback: () -> Unit
) {
    // collectAsState is called without an initial value, which only compiles for a StateFlow. Each
    // new state recomposes this function and re-runs UpdateUiState.
    val uiState by model.uiStateFlow.collectAsState()
    val isShowDesktopDialog = rememberDialogState()
    LogUtil.logDebug("state change: $uiState")
    // model::startTransfer is bound to this model instance and serves as the try again action. The
    // trailing lambda is onTryDesktop: it opens the desktop dialog and logs its analytics event.
    UpdateUiState(uiState = uiState, modifier, model::startTransfer, onQuit, onFeedback) {
        isShowDesktopDialog.value = true
        MobclickAgent.onEvent(ApplicationHolder.getApplication(), "访问短链弹窗-传输失败页")
    }
    if (isShowDesktopDialog.value){
        UseDesktopDialog(onDismiss = { isShowDesktopDialog.value = false})
    }
    val events = model.eventFlow
    val isShowConnectCheck = rememberDialogState()
    val isShowRetryDialog = rememberDialogState()
    // State 2 asks for a retry, every other emitted state for a connection check
    LaunchedEffect(events) {
        // collectLatest cancels handling of an older value when a newer one arrives. Here handling
        // only sets a flag, so each value just raises one of the two dialogs.
        events.collectLatest { newState ->
            if (newState == 2) {
                isShowRetryDialog.value = true
            } else {
                isShowConnectCheck.value = true
            }
        }
    }
    // The flag stays true until the dialog's callback clears it. Another event of the same kind
    // while the dialog is open sets the flag to true again and adds no second dialog.
    if (isShowConnectCheck.value) {
        showConnectCheck(onResult = { isShowConnectCheck.value = false })
    }
    if (isShowRetryDialog.value) {
        showRetryDialog(onDismiss = { isShowRetryDialog.value = false })
    }
}

@Composable
fun UpdateUiState(
    uiState: RestoreUiState,
    modifier: Modifier = Modifier,
    onTryAgain: () -> Unit,
    onQuit: () -> Unit,
    onFeedback: () -> Unit,
    onTryDesktop: () -> Unit
) {
    // Called before the when on every recomposition, so brightness follows the condition even for
    // codes that have no branch. Codes other than 1, 2 and 3 render nothing.
    SetScreenBrightness(uiState.condition)
    LogUtil.logDebug("new UI state: $uiState")
    // 1: transferring, 2: failure notice, 3: failure with actions
    when (uiState.condition) {
        1 -> ProgressScreen(uiState.progress, modifier)
        2 -> FailureNotice(modifier, onQuit)
        3 -> FailureActions(
            modifier,
            onTryAgain,
            onQuit,
            onFeedback,
            onTryDesktop
        )
    }
}

/**
 * Offers only a quit action. onClick goes straight to the button with no analytics event, unlike
 * the buttons in FailureActions.
 */
@Composable
fun FailureNotice(modifier: Modifier = Modifier, onClick: () -> Unit) {
    ConstraintLayout(
        modifier = modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
    ) {
        val (title, image, message, button) = createRefs()
        Text(
            text = stringResource(2131755426),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, 45.dp)
                linkTo(parent.start, parent.end)
            },
            color = ColorTokens.onSurface,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
        Image(
            painter = painterResource(2131231161),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(title.bottom, 49.dp)
                    linkTo(parent.start, parent.end)
                }
                .size(266.dp, 240.dp)
        )
        Text(
            text = stringResource(2131755427),
            modifier = Modifier.constrainAs(message) {
                // The message takes the full width between 16dp margins because of
                // fillToConstraints, so long text wraps and stays centred.
                linkTo(parent.start, parent.end, startMargin = 16.dp, endMargin = 16.dp)
                width = Dimension.fillToConstraints
                // Bias 0.3 places the message nearer the image than the button within the gap
                // between them.
                linkTo(
                    top = image.bottom,
                    bottom = button.top,
                    topMargin = 25.dp,
                    bottomMargin = 20.dp,
                    bias = 0.3f
                )
            },
            color = ColorTokens.onSurfaceVariant,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
        Button(
            onClick = onClick,
            modifier = Modifier
                .size(290.dp, 48.dp)
                .constrainAs(button) {
                    linkTo(parent.start, parent.end)
                    bottom.linkTo(parent.bottom, 62.dp)
                },
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.primary, contentColor = Color.White)
        ) {
            Text(text = stringResource(R.string.quit))
        }
    }
}

/**
 * The progress value is treated as a fraction from 0 to 1. The bar receives it directly, and the
 * label multiplies it by 100.
 */
@Composable
fun ProgressIndicator(progress: Float, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(2131755428),
            modifier = Modifier.padding(top = 25.dp),
            color = ColorTokens.onSurface,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
        val context = LocalContext.current
        // Animated drawable needs a GIF capable decoder
        val imageLoader = remember {
            ImageLoader.Builder(context)
                .components {
                    // ImageDecoderDecoder relies on the platform ImageDecoder available from API
                    // 28. Older devices fall back to GifDecoder.
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
        }
        val request = ImageRequest.Builder(LocalContext.current)
            .data(2131231016)
            .build()
        val painter = rememberAsyncImagePainter(model = request, imageLoader = imageLoader)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 29.dp)
                .size(264.dp, 294.dp)
        )
        // IntrinsicSize.Min makes this column as wide as its widest child, the 300dp bar. The
        // End-aligned percentage then lines up with the bar's right edge.
        Column(modifier = Modifier.width(IntrinsicSize.Min)) {
            LinearProgress(
                progress,
                Modifier
                    .clip(RoundedCornerShape(0.dp))
                    .padding(top = 29.dp)
                    .size(300.dp, 6.dp),
                ColorTokens.primary,
                Color(0xFFF3F6F9)
            )
            // toInt truncates rather than rounds. For example, progress 0.456 gives 45.6, which is
            // shown as 45%.
            Text(
                text = "${(progress * 100).toInt()}%",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 8.38.dp),
                color = ColorTokens.secondary,
                fontSize = 13.sp,
                lineHeight = 15.23.sp
            )
        }
        Text(
            text = stringResource(2131755357),
            modifier = Modifier
                .padding(16.dp, 26.3.dp, 16.dp, 22.dp)
                .fillMaxWidth(),
            color = ColorTokens.onSurfaceVariant,
            fontSize = 13.sp,
            lineHeight = 15.23.sp
        )
    }
}

/**
 * Combines the progress page with back-press handling. The first back press opens a confirm dialog
 * instead of leaving.
 */
@Composable
fun ProgressScreen(progress: Float, modifier: Modifier = Modifier) {
    ProgressIndicator(progress, modifier)
    val isBack =  remember { mutableStateOf(false) }
    val isShowExitDialog = rememberDialogState()
    // Ask before leaving while the transfer is running
    BackHandler(enabled = !isBack.value) {
        isShowExitDialog.value = true
    }
    // The cast requires the hosting context to be a ComponentActivity; any other context throws
    // ClassCastException here.
    val activity = LocalContext.current as ComponentActivity
    if (isShowExitDialog.value) {
        val title = stringResource(2131755061)
        val stayText = stringResource(2131755087)
        // The confirm button means stay and only closes the dialog. The cancel button chooses to
        // leave.
        TipDialog(
            title = title,
            confirmButton = DialogButton(stayText) { isShowExitDialog.value = false },
            cancelButton = DialogButton(stringResource(2131755226)) {
                // Setting isBack both disables the BackHandler above and starts the effect below,
                // which then performs the real back navigation.
                isBack.value = true
                isShowExitDialog.value = false
            },
            onDismissRequest = { isShowExitDialog.value = false }
        )
    }
    // Goes back once the handler above is disabled, so the press leaves instead of asking again.
    LaunchedEffect(isBack.value) {
        if (isBack.value) {
            activity.onBackPressed()
        }
    }
}

/**
 * Applies brightness only when the condition differs from the last one seen. This keeps
 * recompositions with the same condition from rewriting the window attributes.
 */
@Composable
fun SetScreenBrightness(condition: Int) {
    val activity = LocalContext.current as ComponentActivity
    // rememberSaveable captures the window's brightness before any change and keeps it across
    // activity recreation. Restoring therefore uses the original value rather than the dimmed one.
    val defaultBrightness = rememberSaveable { activity.window.attributes.screenBrightness }
    // Starts at 0 and is not saveable. The first call, and the first call after recreation, apply
    // brightness for any condition other than 0; a first condition of 0 changes nothing.
    val screenState = remember { mutableStateOf(0) }
    if (screenState.value != condition) {
        screenState.value = condition
        val attributes = activity.window.attributes
        // Dim the screen while transferring, restore it otherwise
        if (condition == 1) {
            // Window brightness ranges from 0 to 1, so 20f / 255f, about 0.078, is a low fixed
            // level.
            attributes.screenBrightness = 20f / 255f
        } else {
            // If the window had no brightness override, the saved value is the platform's negative
            // no-override value. Restoring it hands brightness back to the system setting.
            attributes.screenBrightness = defaultBrightness
            LogUtil.logDebug("new screenBrightness: $defaultBrightness")
        }
        // Assigning the attributes back to the window is what makes it apply the new brightness;
        // changing the object alone does not.
        activity.window.attributes = attributes
    }
}

/** A titled dialog with a confirm button and an optional cancel button. */
@Composable
private fun TipDialog(title: String, confirmButton: DialogButton, cancelButton: DialogButton? = null, onDismissRequest: () -> Unit) =
    ConfirmDialog(title = title, positiveButton = confirmButton, negativeButton = cancelButton, onDismissRequest = onDismissRequest)


/** The failure page under the name its navigation destination calls it by. */
object TransferFailScreen {
    // Maps onBackToHome to onQuit and relies on the default view model. Try again therefore calls
    // startTransfer on the model that viewModel() resolves.
    @Composable
    fun ShowTransferFailure(modifier: Modifier, onBackToHome: () -> Unit, onFeedback: () -> Unit) =
        app.transfer.tip.ShowTransferFailure(modifier = modifier, onQuit = onBackToHome, onFeedback = onFeedback)
}
