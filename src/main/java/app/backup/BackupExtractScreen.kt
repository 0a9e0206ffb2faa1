/*
 * Draws the backup download screen and turns the view model's backup states into page changes,
 * dialogs and a hand-off to the next screen. BackupExtractScreen collects progress and backup
 * state from BackupExtractViewModel, keeps the page number, the error code and the dialog flags in
 * remembered state, and passes the page and progress to ExtractPageContent. Page 1 shows
 * PercentProgress with a downloading hint. Page 3 shows ProgressLogo, a retry button, FeedbackLink
 * and DesktopHint. Page 0 is set only when the user chooses to leave, and that triggers a back
 * press, while a Completed state hands its id and counts to onNextPage.
 */
package app.backup

import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.ApplicationHolder
import app.pager.ComposeComponents.actionButton as PrimaryButton
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.backup.BackupExtractViewModel
import com.umeng.analytics.MobclickAgent
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams as DialogButton
import app.dialog.UseDesktopDialog as ShortLinkDialog
import app.dialog.rememberMutableBoolean as rememberDialogState
import kotlinx.coroutines.flow.collectLatest
import app.log.LogUtil.logDebug as log
import app.theme.BodyTextColor
import app.theme.HintTextColor
import app.theme.LinkColor
import app.theme.ProgressTextColor

/**
 * Lays out one page chosen by page: 1 is the download view, 3 is the failure view, and any other
 * value, such as 0, leaves the layout empty. On the failure view the retry button calls
 * onHintClick and the DesktopHint link calls onPrimaryClick.
 */
@Composable
fun ExtractPageContent(
    progress: Int,
    page: Int,
    onPrimaryClick: () -> Unit,
    onHintClick: () -> Unit
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Both branches use progressComp, so the widgets below the circle can anchor to its bottom
        // edge whichever circle is shown.
        val progressComp = createRef()
        when (page) {
            1 -> {
                PercentProgress(
                    modifier = Modifier.constrainAs(progressComp) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }.padding(top = 52.dp).size(250.dp),
                    progress = progress
                )
                val hintComp = createRef()
                Text(
                    modifier = Modifier.constrainAs(hintComp) {
                        top.linkTo(progressComp.bottom)
                        centerHorizontallyTo(parent)
                    }.padding(top = 40.dp),
                    text = stringResource(R.string.downloading),
                    color = BodyTextColor,
                    fontSize = 14.sp
                )
            }
            3 -> {
                ProgressLogo(
                    modifier = Modifier.constrainAs(progressComp) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }.padding(top = 52.dp).size(250.dp)
                )
                // This page is built from the bottom up: the button is pinned to the parent's
                // bottom, the feedback link sits on the button's top, and the desktop hint fills
                // the gap between the circle and the link.
                val (hintComp, actionComp, buttonComp) = createRefs()
                PrimaryButton(
                    text = stringResource(R.string.try_again),
                    modifier = Modifier.constrainAs(buttonComp) {
                        // The first padding lifts the button 60 dp off the bottom; the second,
                        // applied after fillMaxWidth, insets the button 42 dp from each side
                        // within the full width.
                        bottom.linkTo(parent.bottom)
                    }.padding(bottom = 60.dp).fillMaxWidth().padding(horizontal = 42.dp),
                    onClick = onHintClick
                )
                FeedbackLink(
                    modifier = Modifier.constrainAs(hintComp) {
                        bottom.linkTo(buttonComp.top)
                        linkTo(start = parent.start, end = parent.end)
                    }.padding(start = 30.dp, end = 30.dp, bottom = 38.dp)
                )
                DesktopHint(
                    modifier = Modifier.constrainAs(actionComp) {
                        linkTo(start = parent.start, end = parent.end)
                        // With bias 1f the hint sits at the bottom of the space between the circle
                        // (plus 10 dp) and the feedback link (minus 12.77 dp), so on tall screens
                        // it stays next to the link rather than the circle.
                        linkTo(
                            top = progressComp.bottom,
                            bottom = hintComp.top,
                            topMargin = 10.dp,
                            bottomMargin = 12.77.dp,
                            bias = 1f
                        )
                    },
                    onClick = onPrimaryClick
                )
            }
        }
    }
}

/**
 * Keeps the screen's state. pageNum starts at 1 (downloading), errCode 0 means no error dialog,
 * and two flags show the exit and short-link dialogs. A Completed state passes its id and counts
 * to onNextPage without changing the page here.
 */
@Composable
fun BackupExtractScreen(model: BackupExtractViewModel = viewModel(), onNextPage: (String, Map<Int, Int>) -> Unit) {
    val progress = model.progress.collectAsState()
    val pageNum = remember { mutableStateOf(1) }
    val showExitDialog = rememberDialogState()
    var errCode: Int by remember {
        mutableStateOf(0)
    }
    val showShortLinkDialog = rememberDialogState()
    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow; collectLatest cancels an unfinished handler when a newer state arrives.
    LaunchedEffect(model.backupState) {
        model.backupState.collectLatest { state ->
            log("new backup state: $state")
            when (state) {
                is BackupState.Downloading -> {
                    pageNum.value = 1
                }
                is BackupState.Failed -> {
                    // Records an analytics event for reaching the failure page, then switches to
                    // page 3 for every failure code.
                    MobclickAgent.onEvent(application(), "\u8bbf\u95ee\u4e0b\u8f7d\u5931\u8d25\u9875\u9762")
                    pageNum.value = 3
                    // Only codes 2 and 4 open an error dialog. Code 2 maps to errCode 1 and logs a
                    // second event, and code 4 maps to errCode 2. Any other code shows page 3
                    // alone.
                    if (state.code == 2) {
                        errCode = 1
                        MobclickAgent.onEvent(
                            application(),
                            "\u8bbf\u95ee\u5907\u4efd\u3001\u8d26\u53f7\u51fa\u9519\u5f39\u7a97-\u4e0b\u8f7d\u5931\u8d25\u9875\u9762"
                        )
                    } else if (state.code == 4) {
                        errCode = 2
                    }
                }
                is BackupState.Completed -> {
                    onNextPage(state.id, state.counts)
                }
            }
        }
    }
    // The retry button calls model::triggerFetchBackupData directly, so any page change after a
    // retry has to come back through backupState. The desktop hint opens the short-link dialog and
    // logs an event.
    ExtractPageContent(
        progress = progress.value,
        page = pageNum.value,
        onPrimaryClick = {
            showShortLinkDialog.value = true
            MobclickAgent.onEvent(
                application(),
                "\u8bbf\u95ee\u77ed\u94fe\u5f39\u7a97-\u4e0b\u8f7d\u5907\u4efd\u5931\u8d25\u9875\u9762"
            )
        },
        onHintClick = model::triggerFetchBackupData
    )
    // Back presses are intercepted only while downloading; on page 3 or page 0 the activity's
    // default back handling runs.
    BackHandler(pageNum.value == 1) {
        showExitDialog.value = true
    }
    if (showShortLinkDialog.value) {
        ShortLinkDialog(onDismiss = { showShortLinkDialog.value = false })
    }
    // The screen must be hosted in a ComponentActivity, or this cast throws.
    val activity = LocalContext.current as ComponentActivity
    if (showExitDialog.value) {
        ConfirmDialog(
            text = stringResource(R.string.if_close),
            confirmButton = DialogButton(stringResource(R.string.continue_download)) {
                // Continuing only closes the dialog and leaves the page and the download state as
                // they were.
                showExitDialog.value = false
            },
            cancelButton = DialogButton(stringResource(R.string.go_back)) {
                showExitDialog.value = false
                // Setting page 0 is the only way this screen leaves on its own. The page also
                // renders an empty layout, and the effect below reacts to the change.
                pageNum.value = 0
            },
            onDismiss = {
                showExitDialog.value = false
            })
    }
    // Goes back once page 0 has disabled the BackHandler above, so the press leaves instead of
    // asking again.
    LaunchedEffect(pageNum.value) {
        if (pageNum.value == 0) {
            activity.onBackPressed()
        }
    }
    // errCode stays non-zero until the dialog is confirmed or dismissed, so the dialog is redrawn
    // on each recomposition until then. A later failure with code 2 or 4 sets it again.
    if (errCode != 0) {
        log("Show err dialog: $errCode")
        // errCode 1 and 2 select separate messages; any other non-zero value gives an empty text.
        val text = when (errCode) {
            1 -> {
                stringResource(2131755207)
            }
            2 -> {
                stringResource(2131755205)
            }
            else -> {
                ""
            }
        }
        ConfirmDialog(
            text = text,
            confirmButton = DialogButton(stringResource(R.string.confirm)) { errCode = 0 },
            onDismiss = { errCode = 0 })
    }
}

/**
 * Shows the logo image inside a circular gradient background.
 *
 * @param modifier the modifier to apply to this layout.
 */
@Composable
fun ProgressLogo(modifier: Modifier) {
    // The gradient is plain white out to 90% of the radius and fades to a light blue only in the
    // outer tenth, which gives the circle a soft rim.
    Box(
        modifier = modifier.background(
            brush = Brush.radialGradient(
                0f to Color.White,
                0.9f to Color.White,
                1f to Color(0xFFEFF6FE)
            ),
            shape = CircleShape
        )
    ) {
        // At the 250 dp size used by ExtractPageContent, the 30 dp padding leaves a 190 dp circle
        // for the 16 dp ring. The further 60 dp padding leaves 70 dp for the icon in the middle.
        Image(
            painter = painterResource(id = R.drawable.ic_progress_error),
            contentDescription = null,
            modifier = Modifier
                .padding(30.dp)
                .fillMaxSize()
                .border(16.dp, Color(0x14EE725E), CircleShape)
                .padding(60.dp)
        )
    }
}

/**
 * Creates the clickable feedback hint shown above the button.
 *
 * @param modifier the modifier to apply to this layout.
 */
@Composable
fun FeedbackLink(modifier: Modifier) {
    val context = LocalContext.current
    // The help text is plain. Only the tap-here part, between pushStringAnnotation and pop,
    // carries the Feedback annotation and the link style.
    val annotatedString = buildAnnotatedString {
        append(stringResource(R.string.need_help))
        pushStringAnnotation(tag = "Feedback", annotation = "")
        withStyle(
            style = SpanStyle(
                color = LinkColor,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.tap_here))
        }
        pop()
    }
    // Every click offset is passed to a FeedbackClickHandler built from this string and the
    // context.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(color = BodyTextColor, fontSize = 14.sp, textAlign = TextAlign.Center),
        onClick = {
            FeedbackClickHandler(annotatedString, context)(it)
        }
    )
}

/**
 * Shows the download progress as a percentage over a pulsing circular background.
 *
 * @param modifier the modifier to apply to this layout.
 * @param progress the progress in percent.
 */
@Composable
fun PercentProgress(modifier: Modifier, progress: Int) {
    // Animates from 0 to 15 over 1000 ms and back, without end. At 250 dp the background circle
    // shrinks to 220 dp (15 dp off each side) and grows again.
    val circlePadding by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 15f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(circlePadding.dp)
                .background(
                    brush = Brush.radialGradient(
                        0f to Color.White,
                        0.9f to Color.White,
                        1f to Color(0xFFEFF6FE)
                    ),
                    shape = CircleShape
                )
        )
        // The progress bar is a View made by CircleProgressBarFactory, which receives the current
        // progress through ProgressUpdater on update. Its 30 dp padding keeps it inside the
        // pulsing circle, whose largest inset is 15 dp.
        AndroidView(
            factory = CircleProgressBarFactory,
            modifier = Modifier.padding(30.dp).fillMaxSize(),
            update = ProgressUpdater(progress)
        )
        Column(
            modifier = Modifier.padding(50.dp).align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For progress 42 this shows "42%"; the value is shown as given, without clamping.
            Text(text = "$progress%", color = ProgressTextColor, fontSize = 32.sp)
            Text(
                text = stringResource(2131755191),
                modifier = Modifier.padding(top = 8.dp),
                color = HintTextColor,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Creates a text view for placing the "go to desktop" hint.
 *
 * @param modifier the modifier to apply to this layout.
 * @param onClick Will be called when the user clicks the highlighted text.
 */
@Composable
fun DesktopHint(modifier: Modifier, onClick: () -> Unit) {
    val accessData = stringResource(id = R.string.access_data)
    val toolkit = stringResource(id = R.string.iFone_Toolkit)
    // Keyed on both strings, so the annotated text is rebuilt only when either resource text
    // changes.
    val annotatedString = remember(accessData, toolkit) {
        buildAnnotatedString {
            append(accessData)
            pushStringAnnotation(tag = "UseDesktop", annotation = "")
            withStyle(
                style = SpanStyle(
                    color = LinkColor,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(toolkit)
            }
            pop()
        }
    }
    // A tap calls onClick only when its offset falls inside the underlined UseDesktop range. Taps
    // on the leading text find no annotation and do nothing.
    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = TextStyle(color = BodyTextColor, fontSize = 14.sp, lineHeight = 15.23.sp),
        onClick = { offset ->
            annotatedString.getStringAnnotations("UseDesktop", offset, offset).firstOrNull()?.let {
                onClick()
            }
        }
    )
}

/** The application, for the analytics events of this page. */
private fun application() = ApplicationHolder.application


/** This page's dialogs: a message with a confirm button and an optional cancel button. */
@Composable
private fun ConfirmDialog(text: String, confirmButton: DialogButton, cancelButton: DialogButton? = null, onDismiss: () -> Unit) =
    ConfirmDialog(content = text, positiveButton = confirmButton, negativeButton = cancelButton, onDismissRequest = onDismiss)
