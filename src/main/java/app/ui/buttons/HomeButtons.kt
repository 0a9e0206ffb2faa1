/*
 * Lays out a home screen header with a title, a logo and a card of four buttons, and turns their
 * presses into integer action codes. HomeActionButtons builds one remembered click lambda per
 * button, each picking a code from hasLogin and isVip, passing it to onAction and, for three of
 * them, logging a MobclickAgent event. It then hands the lambdas to ActionButtons, which only
 * draws the layout and attaches each lambda to one button. ActionButtons holds no state; the only
 * state is the remember cache, keyed so that a changed flag yields a fresh lambda.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.umeng.analytics.MobclickAgent
import com.ellerix.itransorline.R
import app.context.ApplicationHolder
import app.theme.primaryColor

/**
 * 主页操作按钮区域（传输、备份、恢复、读取等）。
 */
@Composable
internal fun ActionButtons(
    modifier: Modifier = Modifier,
    onTransferClick: () -> Unit,
    onBackupClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onReadOrExportClick: () -> Unit,
) {
    // The outer layout places three children: the title pinned to the top start, the button card
    // pushed to the bottom, and the logo stretched between them.
    ConstraintLayout(
        modifier = modifier,
    ) {
        // Each reference from createRefs is attached to exactly one child through constrainAs, and
        // siblings can link to one another through these references.
        val (title, icon, content) = createRefs()
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(title) {
                    top.linkTo(parent.top, 20.dp)
                    start.linkTo(parent.start, 26.dp)
                },
            color = Color(0xFF2E2E2E),
            fontSize = 17.sp,
        )
        Image(
            painter = painterResource(id = R.drawable.app_logo),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                width = Dimension.matchParent
                // The logo spans from the title bottom to the card's bottom rather than its top,
                // so it can reach behind the card; the bias of 0.12 keeps it near the top of that
                // span.
                linkTo(title.bottom, content.bottom, topMargin = 10.dp, bias = 0.12f)
                // The logo takes its natural height but may shrink to fit the span it is given.
                height = Dimension.preferredWrapContent
            },
            contentScale = ContentScale.Fit,
        )
        ConstraintLayout(
            modifier = Modifier.constrainAs(content) {
                // With a bias of 1 the card sits flush with the bottom of the space below the
                // title.
                linkTo(title.bottom, parent.bottom, topMargin = 20.dp, bias = 1f)
                linkTo(parent.start, parent.end, startMargin = 16.dp, endMargin = 16.dp)
                // The card is as wide as the parent minus the two 16.dp margins.
                width = Dimension.fillToConstraints
            },
        ) {
            val (background, transferButton, restoreButton, backupButton, exportButton) = createRefs()
            Image(
                painter = painterResource(id = 2131230979),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(background) {
                        linkTo(parent.start, parent.end)
                        linkTo(parent.top, parent.bottom)
                        width = Dimension.fillToConstraints
                        // The background fills the whole card and is blurred, so it takes its size
                        // from the buttons rather than setting it.
                        height = Dimension.fillToConstraints
                    }
                    .blur(20.dp),
                contentScale = ContentScale.FillWidth,
            )
            // Large button on the left, sharing the row with the column of buttons on the right
            Button(
                onClick = onTransferClick,
                modifier = Modifier.constrainAs(transferButton) {
                    linkTo(parent.top, parent.bottom, topMargin = 30.dp, bottomMargin = 24.dp)
                    // The transfer button ends at the backup button's start, and the backup button
                    // starts at the transfer button's end, which forms a horizontal chain; equal
                    // weights of 1 split the free width evenly. For example, a 328.dp card minus
                    // the 24, 13 and 26 dp margins leaves 265.dp, so each button is 132.5.dp wide.
                    linkTo(parent.start, backupButton.start, startMargin = 24.dp)
                    horizontalChainWeight = 1f
                    // Its height fills the card, whose height comes from the stacked right column,
                    // so the transfer button is as tall as all three right-hand buttons together.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = Color.White),
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(text = stringResource(R.string.transfer))
            }
            Button(
                onClick = onBackupClick,
                modifier = Modifier.constrainAs(backupButton) {
                    // The 30.dp top margin matches the transfer button's, so the tops of the two
                    // buttons line up.
                    top.linkTo(parent.top, 30.dp)
                    linkTo(transferButton.end, parent.end, startMargin = 13.dp, endMargin = 26.dp)
                    horizontalChainWeight = 1f
                    width = Dimension.fillToConstraints
                },
                contentPadding = PaddingValues(vertical = 24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = primaryColor),
                border = BorderStroke(1.dp, primaryColor),
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(text = stringResource(R.string.backup))
            }
            Button(
                onClick = onRestoreClick,
                modifier = Modifier.constrainAs(restoreButton) {
                    top.linkTo(backupButton.bottom, 10.dp)
                    // Linking to both edges of the backup button gives the restore button the same
                    // column width.
                    linkTo(backupButton.start, backupButton.end)
                    width = Dimension.fillToConstraints
                },
                contentPadding = PaddingValues(vertical = 24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = primaryColor),
                border = BorderStroke(1.dp, primaryColor),
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(text = stringResource(R.string.restore))
            }
            Button(
                onClick = onReadOrExportClick,
                modifier = Modifier.constrainAs(exportButton) {
                    // This bottom link closes the vertical stack of the right column, so the
                    // card's height is 30.dp, plus the three button heights, plus the two 10.dp
                    // gaps, plus 30.dp.
                    linkTo(restoreButton.bottom, parent.bottom, topMargin = 10.dp, bottomMargin = 30.dp)
                    linkTo(backupButton.start, backupButton.end)
                    width = Dimension.fillToConstraints
                },
                contentPadding = PaddingValues(vertical = 24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = primaryColor),
                border = BorderStroke(1.dp, primaryColor),
                shape = RoundedCornerShape(12.dp),
            ) {
                Text(text = stringResource(R.string.read_or_export))
            }
        }
    }
}

/**
 * Reports the button presses to [onAction] as action codes: 1 while logged out, 5 for a member
 * (all but transfer), otherwise the code of the pressed button.
 */
@Composable
fun HomeActionButtons(
    modifier: Modifier,
    isVip: Boolean,
    hasLogin: Boolean,
    onAction: (Int) -> Unit,
) {
    // remember returns the same lambda across recompositions until a key changes, so the button
    // receives a stable onClick.
    val onTransferClick = remember(onAction, hasLogin) {
        {
            // Transfer never checks isVip, so it is the only button that still reports its own
            // code (100) for a member; that is also why isVip is not a key here.
            onAction(if (!hasLogin) 1 else 100)
            // The event is logged only after onAction returns, so an exception thrown by onAction
            // skips it.
            MobclickAgent.onEvent(
                ApplicationHolder.getApplication(),
                "\u70b9\u51fb\u9996\u9875-Transfer\u6309\u94ae"
            )
        }
    }
    // The keys must list every value the lambda reads, or a press would report a stale hasLogin or
    // isVip.
    val onBackupClick = remember(onAction, hasLogin, isVip) {
        {
            // Logged out takes precedence over member, so a press reports 1 whenever hasLogin is
            // false, even for a member.
            onAction(if (!hasLogin) 1 else if (isVip) 5 else 101)
        }
    }
    val onRestoreClick = remember(onAction, hasLogin, isVip) {
        {
            // For example, with hasLogin true and isVip false the code is 102; with hasLogin false
            // it is 1 regardless of isVip.
            onAction(if (!hasLogin) 1 else if (isVip) 5 else 102)
            MobclickAgent.onEvent(
                ApplicationHolder.getApplication(),
                "\u70b9\u51fb\u9996\u9875-Restore\u6309\u94ae"
            )
        }
    }
    val onReadOrExportClick = remember(onAction, hasLogin, isVip) {
        {
            // This follows the same order as restore: logged out first, then the isVip check, then
            // the button's own code, 103.
            onAction(if (!hasLogin) 1 else if (isVip) 5 else 103)
            MobclickAgent.onEvent(
                ApplicationHolder.getApplication(),
                "\u8bbf\u95ee\u9996\u9875-Export\u6309\u94ae"
            )
        }
    }
    // Only the remembered lambdas are passed down, so ActionButtons never reads hasLogin or isVip.
    ActionButtons(
        modifier = modifier,
        onTransferClick = onTransferClick,
        onBackupClick = onBackupClick,
        onRestoreClick = onRestoreClick,
        onReadOrExportClick = onReadOrExportClick,
    )
}
