/*
 * Builds the account ("mine") screen with Jetpack Compose: a top background, an avatar, a login
 * prompt or the user's email, a rights card and a scrollable menu. MineContent turns MineUiState
 * into a list of menu entries and passes it to MinePage, which places every piece inside one
 * ConstraintLayout. The FAQ, feedback, about and orders entries start activities themselves. Other
 * taps go up as integer codes through a single onAction callback. AccountHeader also reads the
 * activity-scoped MainViewModel, and its button shows a progress indicator while that model's
 * status equals 2.
 */
package qualeria

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.about.AboutActivity
import com.ellerix.itransorline.ui.moudle.feedback.FeedbackActivity
import com.ellerix.itransorline.ui.moudle.mainpage.MainViewModel
import com.ellerix.itransorline.ui.moudle.pay.OrderActivity
import com.ellerix.itransorline.ui.moudle.tutorial.FAQActivity
import app.pager.TextSource
import app.pager.ComposeComponents.formattedText
import app.theme.LinkTextColor
import app.theme.PromptTextColor
import app.mainpage.MineUiState
import app.mainpage.RightsCardUiState

/**
 * Pill-shaped button whose only press feedback is the gradient swap. Ripple is turned off, and the
 * 250dp corner radius is larger than half the button's height, so the ends become full
 * semicircles.
 */
@Composable
fun ActionButton(
    text: String,
    modifier: Modifier,
    isPrimary: Boolean,
    onClick: () -> Unit
) {
    // Passed to clickable below, so collectIsPressedAsState sees the same presses the button
    // receives. remember keeps one source across recompositions; without it the pressed state
    // would be lost.
    val interactionSource = remember { MutableInteractionSource() }
    // The gradient changes while the button is pressed
    val gradient = if (interactionSource.collectIsPressedAsState().value) {
        Brush.linearGradient(listOf(Color(0xFFFCDA9A), Color(0xFFFFB45F)))
    } else {
        Brush.linearGradient(listOf(Color(0xFFFDCC69), Color(0xFFF9A23F)))
    }

    // Modifier order matters here. clip comes before background, so the gradient takes the rounded
    // shape, and padding comes last, so the 8dp by 6dp inset lies inside the touch area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(250.dp))
            .background(gradient)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows a progress indicator in front of the text
        if (isPrimary) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(14.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
        Text(
            text = text,
            color = Color(0xFF17234A),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * One menu row. The icon sits at the start and the title directly after it with no gap; both are
 * centered vertically because each links to the parent's top and bottom.
 */
@Composable
fun MineMenuItem(
    modifier: Modifier,
    title: String,
    iconRes: Int,
    onClick: () -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .clickable(onClick = onClick)
    ) {
        val (icon, text) = createRefs()
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )
        Text(
            text = title,
            modifier = Modifier.constrainAs(text) {
                start.linkTo(icon.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )
    }
}

/**
 * A white panel with rounded top corners that stacks one row per item, in list order. With an
 * empty list it shows only the panel.
 */
@Composable
fun MineMenuList(
    modifier: Modifier,
    itemList: List<MineItemParams>
) {
    val scrollState = rememberScrollState()
    // Padding is applied before verticalScroll, so the 25dp top gap stays fixed while the rows
    // scroll beneath it.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
            .background(Color.White)
            .padding(top = 25.dp)
            .verticalScroll(scrollState),

        horizontalAlignment = Alignment.Start,
    ) {
        itemList.forEach { item ->
            MineItem(
                modifier = Modifier.fillMaxWidth(),
                title = item.title,
                iconRes = item.iconRes,
                onClick = item.onClick
            )
        }
    }
}

/**
 * Chooses the menu entries and the account-tap code from the login state, then leaves all layout
 * to MinePage. When logged out the menu has 4 entries (FAQ, feedback, about, update). When logged
 * in it has 6, with orders added at index 0 and log-out at the end.
 */
@Composable
fun MineContent(modifier: Modifier, mineUiState: MineUiState, onAction: (Int) -> Unit) {
    val context = LocalContext.current
    // Keyed only on hasLogin, so the list and its lambdas are rebuilt only when the login state
    // flips. The context and onAction captured inside come from the composition that last built
    // the list.
    val mineItemParamsList = remember(mineUiState.hasLogin) {
        // Three of these entries start activities from context directly; the update entry instead
        // reports code 8 through onAction.
        val list = mutableListOf(
            MineItemParams(
                iconRes = R.drawable.ic_faq,
                title = context.getString(R.string.faqs),
                onClick = {
                    val intent = Intent(context, FAQActivity::class.java)
                    context.startActivity(intent)
                }
            ),
            MineItemParams(
                iconRes = R.drawable.ic_feedback,
                title = context.getString(R.string.feedback),
                onClick = {
                    val intent = Intent(context, FeedbackActivity::class.java)
                    context.startActivity(intent)
                }
            ),
            MineItemParams(
                iconRes = R.drawable.ic_about,
                title = context.getString(R.string.about),
                onClick = {
                    val intent = Intent(context, AboutActivity::class.java)
                    context.startActivity(intent)
                }
            ),
            MineItemParams(
                iconRes = R.drawable.ic_log,
                title = context.getString(R.string.update),
                onClick = { onAction(8) }
            )
        )

        if (mineUiState.hasLogin) {
            // The order entry goes first, the log-out entry last
            list.add(
                0,
                MineItemParams(
                    iconRes = R.drawable.ic_order,
                    title = context.getString(R.string.my_order),
                    onClick = {
                        val intent = Intent(context, OrderActivity::class.java)
                        context.startActivity(intent)
                    }
                )
            )

            // Appended after the update entry, so log-out is always last; tapping it reports code
            // 4.
            list.add(
                MineItemParams(
                    iconRes = R.drawable.ic_cancel,
                    title = context.getString(R.string.log_out),
                    onClick = { onAction(4) }
                )
            )
        }
        list
    }
    // The account line's tap depends on login state: code 6 when logged in, and code 1 (the same
    // code the log-in link sends) when logged out.
    MinePage(modifier, mineUiState, mineItemParamsList, onClickAccount = {
        if (mineUiState.hasLogin) {
            onAction(6)
        } else {
            onAction(1)
        }
    }, onAction = onAction)
}

/**
 * Lays out the screen from top to bottom: the avatar under the status bar, the prompt 4dp below
 * it, the rights card 26dp below the prompt, and the menu filling the rest down to the parent's
 * bottom. The rights card is declared last, so it draws above the background and the menu where
 * they overlap.
 */
@Composable
fun MinePage(
    modifier: Modifier,
    uiState: MineUiState,
    mineItemParamsList: List<MineItemParams>,
    onClickAccount: () -> Unit,
    onAction: (Int) -> Unit
) {

    println("refresh mine page----")
    ConstraintLayout(modifier = modifier) {
        val (topBackground, avatar, rightsCard, loginInfo, menuList) = createRefs()

        Image(
            painter = painterResource(R.drawable.bg_mine_top),
            contentDescription = null,
            modifier = Modifier.constrainAs(topBackground) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The negative margin lets the background reach 15dp past the rights card's bottom
                // edge, so the card sits fully on the image.
                bottom.linkTo(rightsCard.bottom, margin = (-15).dp)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            contentScale = ContentScale.FillWidth
        )

        // statusBarsPadding comes before size, so the inset is added outside the 58dp circle. The
        // final 9dp padding leaves a 40dp image (58 minus 2 times 9) inside the bordered circle.
        Image(
            painter = painterResource(R.drawable.ic_avatar),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(avatar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .statusBarsPadding()
                .padding(top = 20.dp)
                .size(58.dp)
                .clip(CircleShape)
                .border(1.dp, Color(0xFFC2D8FF), CircleShape)
                .padding(9.dp)
        )

        // The email serves as the title. When it is null or empty the prompt shows the log-in and
        // sign-up links instead, which report codes 1 and 9.
        LoginPrompt(
            uiState.email,
            Modifier.constrainAs(loginInfo) {
                top.linkTo(avatar.bottom, margin = 4.dp)
                start.linkTo(parent.start, margin = 10.dp)
                end.linkTo(parent.end, margin = 10.dp)
            },
            onClickAccount,
            { onAction(1) },
            { onAction(9) }
        )

        MineMenuList(
            Modifier.constrainAs(menuList) {
                // Uses the same anchor and -15dp as the background, so the menu's rounded top
                // starts above the card's bottom edge and the card overlaps it.
                top.linkTo(rightsCard.bottom, margin = (-15).dp)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            mineItemParamsList
        )

        // The text color is picked from isVip and used for both the title and the description. The
        // card's height wraps its content.
        AccountHeader(
            Modifier.constrainAs(rightsCard) {
                top.linkTo(loginInfo.bottom, margin = 26.dp)
                start.linkTo(parent.start, margin = 19.dp)
                end.linkTo(parent.end, margin = 19.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            Color(if (uiState.isVip) 0xFFE8DDBA else 0xFFDFDFF7),
            uiState.rightsCardParams,
            onAction
        )
    }
}

/**
 * A tappable rights card. A tap anywhere reports cardAction, while the optional button reports its
 * own code. The button's own clickable takes the touch, so tapping it does not also fire
 * cardAction.
 */
@Composable
fun AccountHeader(
    modifier: Modifier,
    color: Color,
    uiState: RightsCardUiState,
    onAction: (Int) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Switches the background drawable between the pressed and normal images. Ripple is disabled,
    // so this is the card's only press feedback.
    val isPressed by interactionSource.collectIsPressedAsState()
    ConstraintLayout(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onAction(uiState.cardAction) }
        )
    ) {
        // The cast in the viewModel call below needs the composition's context to be a
        // ComponentActivity; any other context throws ClassCastException.
        val (background, iconImage, titleText, descriptionText, actionButton) = createRefs()
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so this reads
        // the same state as other users of MainViewModel in that owner.
        // Inside the NavHost that owner is the back stack entry, so the activity is named as owner:
        // its MainViewModel is the one that renew (action 3) updates.
        val mainViewModel: MainViewModel = viewModel(LocalContext.current as androidx.activity.ComponentActivity)
        // Collecting the flow makes the card recompose whenever MainViewModel's uiState emits, so
        // the button's progress indicator follows that status.
        val state = mainViewModel.uiState.collectAsState()

        Image(
            painter = painterResource(if (isPressed) R.drawable.ic_rights_pressed else R.drawable.ic_rights_normal),
            contentDescription = null,
            modifier = Modifier.constrainAs(background) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            contentScale = ContentScale.FillWidth
        )
        Image(
            painter = painterResource(uiState.iconRes),
            contentDescription = null,
            modifier = Modifier.constrainAs(iconImage) {
                top.linkTo(parent.top, margin = 12.dp)
                start.linkTo(parent.start, margin = 20.dp)
            }
        )
        Text(
            text = uiState.titleText,
            modifier = Modifier.constrainAs(titleText) {
                top.linkTo(iconImage.top)
                bottom.linkTo(iconImage.bottom)
                start.linkTo(iconImage.end, margin = 8.dp)
            },
            color = color,
            fontSize = 14.sp
        )
        // The button is a pair: first is the label and second is the code sent to onAction. When
        // it is null no button is composed, and the description's layout is unaffected because it
        // does not reference the button.
        if (uiState.button != null) {
            ActionButton(
                text = uiState.button.first,
                modifier = Modifier
                    .constrainAs(actionButton) {
                        top.linkTo(parent.top, margin = 18.dp)
                        end.linkTo(parent.end, margin = 14.dp)
                    }
                    .widthIn(min = 60.dp),
                isPrimary = state.value.status == 2,
                onClick = { onAction(uiState.button.second) }
            )
        }
        Text(
            text = uiState.descriptionText,
            modifier = Modifier.constrainAs(descriptionText) {
                top.linkTo(iconImage.bottom, margin = 10.dp)
                bottom.linkTo(parent.bottom, margin = 15.dp)
                // The description spans from the icon's start to 14dp short of the card's right
                // edge. Its top sits 10dp under the icon and its bottom 15dp above the card's
                // bottom, and together these set the card's wrapped height.
                linkTo(start = iconImage.start, end = parent.end, startMargin = 0.dp, endMargin = 14.dp)
                width = Dimension.fillToConstraints
            },
            color = color,
            fontSize = 14.sp
        )
    }

}

/**
 * Shows one of two things: the user's title, tappable as a whole through onClickAccount, or a
 * templated sentence whose log-in and sign-up words can each be tapped.
 */
@Composable
fun LoginPrompt(

    title: String?,
    modifier: Modifier = Modifier,
    onClickAccount: () -> Unit,
    onLogIn: () -> Unit,
    onSignUp: () -> Unit
) {
    val context = LocalContext.current
    // "$1" and "$2" in the template become the clickable log-in and sign-up parts
    val annotatedString = remember {
        val input = context.getString(R.string.content_mine_login)
        val login = context.getString(R.string.log_in)
        val signUp = context.getString(R.string.sign_up)
        buildAnnotatedString {
            // Only a piece exactly equal to "$1" or "$2" is replaced. For example, pieces "A ",
            // "$1", " B" become "A ", the underlined log-in link, then " B", while a piece such as
            // "x$1" stays literal text.
            input.split("#01;").forEach {
                if (it == "\$1") {
                    // The tag marks the range that the tap handler looks up later. withStyle
                    // closes its own style, and pop then closes this annotation.
                    pushStringAnnotation("log_in", "")
                    withStyle(
                        style = SpanStyle(color = LinkTextColor, textDecoration = TextDecoration.Underline)
                    ) {
                        append(login)
                    }
                    pop()
                } else if (it == "\$2") {
                    pushStringAnnotation("sign_up", "")
                    withStyle(
                        style = SpanStyle(color = LinkTextColor, textDecoration = TextDecoration.Underline)
                    ) {
                        append(signUp)
                    }
                    pop()
                } else {
                    append(it)
                }
            }
        }
    }

    val textSource = if (title.isNullOrEmpty()) {
        // The handler receives a character offset and checks both tags at that position. The two
        // link ranges don't overlap, so at most one callback runs per tap, and a tap on plain text
        // runs none.
        TextSource(annotatedString) { offset ->
            annotatedString.getStringAnnotations("log_in", offset, offset).firstOrNull()?.let { onLogIn() }
            annotatedString.getStringAnnotations("sign_up", offset, offset).firstOrNull()?.let { onSignUp() }
        }
    } else {
        // With a title there is no per-offset handler; instead the whole text becomes clickable
        // through tempModifier.
        TextSource(title, null)
    }
    val tempModifier = if (title.isNullOrEmpty()) {
        modifier
    } else {
        modifier.clickable(onClick = onClickAccount)
    }
    formattedText(
        textSource,
        tempModifier,
        color = PromptTextColor,
        fontSize = 16.sp
    )
}
