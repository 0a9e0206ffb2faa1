/*
 * Builds the screen for a backup and transfer flow. An outer Scaffold has a top bar with a back
 * button, a centred title and a help menu. It wraps an inner Scaffold whose top bar is a
 * three-step progress row above the navigation host. BackupScreen reads the current back-stack
 * route and turns it into both the title text and a step number, which BackupStatusList splits
 * into a state for each of its three items and two connecting bars. The help menu's open flag is
 * one MutableState created in BackupTopBar and handed to the help button's handler, the dropdown
 * and each menu action.
 */
package app.transfer.nav

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.log.LogUtil
import app.theme.ColorTokens
import com.ellerix.itransorline.R

@Composable
fun HelpDropdownMenu(modifier: Modifier, menuPopupState: MutableState<Boolean>, onFeedbackClick: () -> Unit, onTutorialClick: () -> Unit, onAccessibilityClick: () -> Unit) {
    // The state object is remembered without a key, so the first MutableState passed in stays in
    // use even if a later recomposition passes a different one; callers must keep passing the same
    // instance.
    val popupState = remember { menuPopupState }
    Box(modifier = modifier) {
        // Dismissal clears the shared flag, which closes the menu for BackupTopBar too; item
        // clicks run only the given callbacks and do not clear the flag here.
        DropdownMenu(expanded = popupState.value, onDismissRequest = { popupState.value = false }, modifier = Modifier.background(Color.White)) {
            DropdownMenuItem(text = { Text(text = "feedback") }, onClick = onFeedbackClick)
            Divider(modifier = Modifier.padding(horizontal = 10.dp), color = Color(0xFFE2E2E2))
            DropdownMenuItem(text = { Text(text = "tutorial") }, onClick = onTutorialClick)
            Divider(modifier = Modifier.padding(horizontal = 10.dp), color = Color(0xFFE2E2E2))
            DropdownMenuItem(text = { Text(text = "accessibility") }, onClick = onAccessibilityClick)
        }
    }
}

/**
 * Draws one step of the progress row. As BackupStatusList assigns them, 0 marks a step after the
 * current one, 1 the current step and 2 a step before it.
 */
@Composable
private fun BackupStatusItem(label: String, state: Int, modifier: Modifier) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {
        // States 0 and 1 each have their own drawable; every other value, negatives included,
        // falls to the third.
        val icon = painterResource(
            when (state) {
                0 -> 2131231093
                1 -> 2131231094
                else -> 2131231095
            }
        )
        val sizeModifier = Modifier.size(28.dp)
        // Only the current step (1) gets a 1dp primary ring. Padding comes after the border in
        // both branches, so the icon sits 3dp inside the 28dp box and inside the ring.
        val iconModifier = if (state == 1) {
            // Runs on every composition with state 1, not just once.
            LogUtil.logDebug("state == 1")
            sizeModifier.then(Modifier.border(1.dp, ColorTokens.primary, CircleShape)).then(Modifier.padding(3.dp))
        } else {
            sizeModifier.then(Modifier.padding(3.dp))
        }
        Image(painter = icon, contentDescription = null, modifier = iconModifier)
        // Any state above 0 uses the dark primary colour; 0 and negative values use grey.
        Text(text = label, modifier = Modifier.padding(top = 7.dp), color = if (state > 0) ColorTokens.primaryDark else Color(0xFFBDBDBD), fontSize = 12.sp)
    }
}

/**
 * Maps one step number s onto three items. The first item is 1 when s <= 0 and 2 otherwise. The
 * second is 0, 1 or 2 as s is below, equal to or above 1, and the third likewise around 2. For
 * example, s = 1 gives items (2, 1, 0), a primary first bar and a pale second bar.
 */
@Composable
fun BackupStatusList(modifier: Modifier, state: Int) {
    Row(horizontalArrangement = Arrangement.Center, modifier = modifier) {
        val connectedStatus = stringResource(2131755076)
        BackupStatusItem(label = connectedStatus, state = if (state > 0) 2 else 1, modifier = Modifier.width(70.dp))

        // The 12.5dp top offset centres the 3dp bar on the 28dp icons
        Box(
            modifier = Modifier
                .padding(start = 3.dp, top = 12.5.dp, end = 3.dp)
                .size(60.dp, 3.dp)
                .background(if (state > 0) ColorTokens.primary else Color(0xFFDEECFB), RoundedCornerShape(2.dp))
                .composed {
                    // The bar dims to half alpha while the step after it is current and animates
                    // back to full otherwise; composed gives each bar its own remembered animation
                    // state. With s = 1 this bar fades to 0.5.
                    val fade by animateFloatAsState(targetValue = if (state == 1) 0.5f else 1f)
                    alpha(fade)
                }
        )

        val connectingStatus = stringResource(2131755116)
        BackupStatusItem(label = connectingStatus, state = when { state < 1 -> 0; state == 1 -> 1; else -> 2 }, modifier = Modifier.width(70.dp))

        Box(
            modifier = Modifier
                .padding(start = 3.dp, top = 12.5.dp, end = 3.dp)
                .size(60.dp, 3.dp)
                .background(if (state > 1) ColorTokens.primary else Color(0xFFDEECFB), RoundedCornerShape(2.dp))
                .composed {
                    // Same rule shifted one step: primary once s > 1, half alpha only at s == 2.
                    val fade by animateFloatAsState(targetValue = if (state == 2) 0.5f else 1f)
                    alpha(fade)
                }
        )

        val backingUpStatus = stringResource(2131755421)
        BackupStatusItem(label = backingUpStatus, state = when { state < 2 -> 0; state == 2 -> 1; else -> 2 }, modifier = Modifier.width(70.dp))
    }
}

/**
 * The nav controller is created here and handed only to TransferNavHost, so route changes inside
 * the host drive this screen's title and step through the observed back-stack entry.
 */
@Composable
fun BackupScreen() {
    val navController = rememberNavController()
    // The cast throws ClassCastException unless the composition is hosted by a ComponentActivity;
    // the activity supplies the back dispatcher used by the top bar.
    val context = LocalContext.current as ComponentActivity
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null until a destination is on the back stack, which falls to the else branches below: step
    // 2 and the initial title.
    val currentRoute by remember(backStackEntry) { derivedStateOf { backStackEntry?.destination?.route } }
    var title = remember { "" }
    // Step shown in the status row: 0 while backing up, 1 while connecting or transferring, 2 otherwise
    val step = when (currentRoute) {
        "backup", "backup_tip", "backup_login_google", "backup_login_line", "backup_extract/{Info}" -> 0
        "connect", "transfer_tip1" -> 1
        else -> 2
    }
    // title is a local reassigned on each composition. A route with no entry here, such as
    // "backup", therefore keeps the remembered initial value rather than the previous route's
    // title.
    title = when (currentRoute) {
        "backup_tip" -> stringResource(2131755399)
        "connect" -> stringResource(2131755401)
        "backup_display" -> stringResource(2131755402)
        "transfer_tip1" -> stringResource(2131755420)
        "backup_extract/{Info}" -> stringResource(2131755402)
        "backup_login_google" -> stringResource(2131755399)
        "backup_login_line" -> stringResource(2131755416)
        "transfer_tip2", "transfer_complete", "restore" -> stringResource(2131755419)
        else -> title
    }
    // The outer Scaffold drops status-bar insets from its content padding because the top bar pads
    // itself with statusBarsPadding. The inner one drops navigation-bar insets because the outer
    // padding already includes them, so they are not applied twice.
    Scaffold(
        topBar = {
            BackupTopBar(modifier = Modifier.fillMaxWidth().statusBarsPadding(), title = title, onBack = { context.onBackPressedDispatcher.onBackPressed() })
        },
        containerColor = Color.White,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars),
    ) { paddingValues ->
        Scaffold(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            topBar = { BackupStatusList(modifier = Modifier.fillMaxWidth(), state = step) },
            containerColor = Color.White,
            contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.navigationBars),
        ) { innerPadding ->
            TransferNavHost(navController = navController, modifier = Modifier.padding(innerPadding))
        }
    }
}

/**
 * Back button is pinned to the start and centred vertically. The title is centred on the whole
 * bar, independent of the buttons' widths.
 */
@Composable
fun BackupTopBar(modifier: Modifier, title: String, onBack: () -> Unit) {
    ConstraintLayout(modifier = modifier) {
        val (backButton, titleText) = createRefs()
        IconButton(
            onClick = onBack,
            modifier = Modifier.constrainAs(backButton) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }
        ) {
            Icon(painter = painterResource(R.drawable.ic_back_arrow), contentDescription = null)
        }
        Text(text = title, modifier = Modifier.constrainAs(titleText) { centerTo(parent) })
        // The help button at the end opens the menu of feedback, FAQs and the accessibility
        // tutorial just below it.
        val context = LocalContext.current
        // Remembered here so the menu's open flag survives recomposition; the same instance is
        // given to the button handler, the dropdown and all three actions.
        val menuPopupState = remember { mutableStateOf(false) }
        // A second createRefs call just adds two more references to the same layout.
        val (helpButton, helpMenu) = createRefs()
        IconButton(onClick = ShowDialogSetter(menuPopupState), modifier = Modifier.constrainAs(helpButton, ConstraintBlockDefaults)) {
            Icon(painter = painterResource(R.drawable.ic_tip_question_mark), contentDescription = stringResource(R.string.help))
        }
        HelpDropdownMenu(
            modifier = Modifier.constrainAs(helpMenu, ConstrainBottomLayout(helpButton)),
            menuPopupState = menuPopupState,
            onFeedbackClick = OpenFeedbackAction(context, menuPopupState),
            onTutorialClick = OpenFaqAction(context, menuPopupState),
            onAccessibilityClick = OpenAccessibilityAction(context, menuPopupState)
        )
    }
}

/** The status item that RouteContentLambda draws. */
object BackupScreens {
    /**
     * Re-exposes the private BackupStatusItem with its arguments reordered: index becomes the
     * state (0, 1 or any other value) and text becomes the label.
     */
    @Composable
    fun routeContent(index: Int, modifier: Modifier, text: String) = BackupStatusItem(text, index, modifier)
}
