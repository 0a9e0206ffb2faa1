/*
 * Holds reusable composable slots for the transfer tip screen: a progress indicator, a failure
 * notice wired to QuitLambda, and a failure action panel with retry, quit, feedback and desktop
 * callbacks. It also provides three 16sp text labels for buttons laid out in a row.
 */
package app.transfer.tip

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R

object TransferTipComposables {
    private val progressContent: @Composable () -> Unit = { ProgressIndicator(0.5f, Modifier.fillMaxSize()) }
    /**
     * The 100dp top padding is applied before fillMaxSize, so the notice fills the area left below
     * that gap.
     */
    private val failureNoticeContent: @Composable () -> Unit = {
        FailureNotice(
            Modifier.padding(top = 100.dp).fillMaxSize(),
            QuitLambda
        )
    }
    /**
     * The callbacks are passed by position, so their order must match the parameter order of
     * FailureActions.
     */
    private val failureActionsContent: @Composable () -> Unit = {
        FailureActions(
            Modifier.fillMaxSize(),
            RetryLambda,
            QuitActionLambda,
            OnFeedbackAction,
            DesktopVersionAction
        )
    }
    /**
     * The primary and tertiary labels both read R.string.RECONNECT, and only the secondary label
     * reads R.string.QUIT.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.RECONNECT), fontSize = 16.sp, modifier = Modifier) }
    val secondaryButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.QUIT), fontSize = 16.sp, modifier = Modifier) }
    val tertiaryButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.RECONNECT), fontSize = 16.sp, modifier = Modifier) }
}
