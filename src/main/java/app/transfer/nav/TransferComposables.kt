/*
 * Builds the transfer home page: a scaffold with a back title bar over a column of four direction
 * buttons, drawn on a radial gradient background. TransferScreen owns the click logic. It reads
 * two login-state flows from a view model and turns each button's source code into one of four
 * outcomes: start the transfer, open login, show the desktop tip dialog, or open payment. The only
 * state it holds is the dialog's open flag, which is flipped on by a click and off by the dialog's
 * dismiss callback.
 */
package app.transfer.nav

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.ApplicationHolder
import app.dialog.UseDesktopTipDialog
import app.theme.ColorTokens
import app.pager.Toolbar as BackTitleBar
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.login.LoginActivity
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.umeng.analytics.MobclickAgent

@Composable
fun TransferOptions(onClickBtn: (Int) -> Unit, modifier: Modifier) {
    // Every child is centred horizontally, so buttons narrower than the column would also sit in
    // the middle, though each one fills the width.
    Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally  // 水平居中
    ) {
        Text(
                text = stringResource(R.string.android_data_transfer),
                modifier = Modifier.padding(start = 65.dp, top = 40.dp, end = 65.dp),
                color = ColorTokens.titleText,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
        )

        // The first button passes variant 0, so it is filled. The other three pass variant 1 and
        // are outlined.
        ActionRowBlock(
                modifier = Modifier.padding(start = 32.dp, top = 38.dp, end = 32.dp),
                icon = R.drawable.ic_and_to_ios,
                variantType = 0,
                label = stringResource(R.string.android_to_iphone),
                onClick = AndroidToIphoneClick(onClickBtn)
        )

        // A top padding of 12dp, against 38dp for the first button, groups the four buttons under
        // the title.
        ActionRowBlock(
                modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 32.dp),
                icon = R.drawable.ic_ios_to_and,
                variantType = 1,
                label = stringResource(R.string.iphone_to_android),
                onClick = IosToAndroidClick(onClickBtn)
        )
        ActionRowBlock(
                modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 32.dp),
                icon = R.drawable.ic_ios_to_ios,
                variantType = 1,
                label = stringResource(R.string.iphone_to_iphone),
                onClick = IphoneToIphoneClick(onClickBtn)
        )
        ActionRowBlock(
                modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 32.dp),
                icon = R.drawable.ic_and_to_and,
                variantType = 1,
                label = stringResource(R.string.android_to_android),
                onClick = AndroidToAndroidClick(onClickBtn)
        )
    }
}

@Composable
fun TransferScaffold(
        onClickBtn: (Int) -> Unit,
        onBack: () -> Unit,
) {
    // The gradient centre is in pixels, while the 200dp radius is converted to pixels with the
    // current density, so the glow keeps its size across screens.
    Scaffold(
            modifier = Modifier.fillMaxSize().background(
                    brush = Brush.radialGradient(
                            0f to Color(0x36E167FF),
                            0.5f to Color(0x16E167FF),
                            1f to Color(0xFFFFFFFF),
                            center = Offset(0f, 20f),
                            radius = with(LocalDensity.current) { 200.dp.toPx() }
                    )
            ),
            containerColor = Color.Transparent,
            contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.navigationBars),
            topBar = {
                BackTitleBar(
                        title = stringResource(R.string.transfer_title),
                        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
                        onBack = onBack
                )
            },
            content = { innerPadding ->
                TransferOptions(
                        onClickBtn = onClickBtn,
                        modifier = Modifier.padding(innerPadding).fillMaxSize()
                )
            },
    )
}

@Composable
fun TransferScreen(
        onGoTransfer: () -> Unit,
        onBack: () -> Unit
) {
    val applicationContext = LocalContext.current
    // The view model is scoped to the nearest ViewModelStoreOwner, so it outlives recomposition.
    val loginStateViewModel = viewModel<LoginStateViewModel>()
    // Both flags read false until their flows emit. An early tap on a nonzero source therefore
    // opens login.
    val memberPermission by loginStateViewModel.memberPermission.collectAsState(false)
    val emailBound by loginStateViewModel.emailBound.collectAsState(false)
    // This uses remember rather than rememberSaveable, so an open dialog closes when the activity
    // is recreated.
    val openAlertDialog = remember { mutableStateOf(false) }
    // The checks run in order: source 0 skips all of them, then the email check comes before the
    // membership check. A member without a bound email is still sent to login.
    val onClickBtn = { source: Int ->
        if (source == 0) {
            onGoTransfer()
        } else if (!emailBound) {
            val intent = Intent(applicationContext, LoginActivity::class.java).apply {
                putExtra("start_page", 0)
            }
            applicationContext.startActivity(intent)
        } else if (memberPermission) {
            // Opening the dialog only sets state. The dialog is drawn below the scaffold on the
            // next recomposition.
            openAlertDialog.value = true
            // The analytics event is sent only on this member branch.
            MobclickAgent.onEvent(
                    ApplicationHolder.getApplication(), "访问短链-Transfer"
            )
        } else {
            // Any source other than 1 or 2 maps to the A2A key. For example, source 2 with a bound
            // email and no membership starts PayActivity with "TRANSFER_P2P", and source 3 gives
            // "TRANSFER_A2A".
            val sourceData: String = when (source) {
                1 -> "TRANSFER_P2A"
                2 -> "TRANSFER_P2P"
                else -> "TRANSFER_A2A"
            }
            val intent = Intent(applicationContext, PayActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", sourceData)
            }
            applicationContext.startActivity(intent)
        }
    }


    TransferScaffold(onClickBtn = onClickBtn, onBack = onBack)
    // The dialog is composed after the scaffold, outside it, so it is not limited by the
    // scaffold's padding.
    if (openAlertDialog.value) {
        TipDialog(
                type = 1,
                onDismissRequest = { openAlertDialog.value = false }
        )
    }
}

@Composable
fun ActionRowBlock(
        label: String,
        icon: Int,
        variantType: Int,
        modifier: Modifier,
        onClick: () -> Unit
) {
    // The 220dp corner radius is more than half the button height, so both ends come out fully
    // round.
    Button(
            shape = RoundedCornerShape(220.dp),
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            content = { ButtonComposables(text = label, iconResId = icon) },
            colors = ButtonDefaults.buttonColors(
                    contentColor = if (variantType == 0) Color.White else ColorTokens.primary,
                    containerColor = if (variantType == 0) ColorTokens.primary else Color.White,
            ),
            border = if (variantType == 1) BorderStroke(1.dp, ColorTokens.primary) else null,
            contentPadding = PaddingValues(vertical = 18.dp)
    )
}

/**
 * A direction button's content: its icon, then its label, tinted with the button's content colour.
 */
@Composable
fun ButtonComposables(text: String, iconResId: Int) {
    // The null content description leaves the icon out of accessibility, so only the label is
    // read.
    Icon(painter = painterResource(iconResId), contentDescription = null, modifier = Modifier.size(24.dp))
    // The 8dp start padding separates the label from the 24dp icon in the button's row.
    Text(text = text, modifier = Modifier.padding(start = 8.dp), fontSize = 16.sp)
}

/** The short-link dialog of the given type ("use the desktop version"). */
@Composable
private fun TipDialog(type: Int, onDismissRequest: () -> Unit) = UseDesktopTipDialog(type, onDismiss = onDismissRequest)

/** The transfer home page under the name its activity calls it by. */
@Composable
fun TransferComposables(onStartTransfer: () -> Unit, onBack: () -> Unit) = TransferScreen(onStartTransfer, onBack)
