/*
 * Draws the main screen, then overlays dialogs driven by two activity flows: a loading dialog
 * while loading is true, and one dialog chosen by actionState (1 desktop tip, 2 log-out
 * confirmation, 3 membership tip with a tappable link). Every button and dismissal is routed to a
 * small action object that holds the activity.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.dialog.UseDesktopTipDialog
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialogContent
import app.dialog.DialogButtonParams
import app.dialog.showDialog
import app.mainpage.MainScreen
import app.pager.TextSource
import app.theme.MembershipSystemUrlColor
import com.ellerix.itransorline.R

@Composable
fun MainPageContent(activity: MainActivity) {
    MainScreen(onAction = MainActionHandler(activity))

    // Collecting as state recomposes this function whenever loading changes, so the dialog follows
    // it.
    val loading by activity.loading.collectAsState()
    if (loading) {
        showDialog(true, onDismissRequest = HideLoadingAction(activity))
    }

    val actionState by activity.actionState.collectAsState()
    // Any other value shows no dialog.
    when (actionState) {
        1 -> {
           UseDesktopTipDialog(1, onDismiss = ResetActionStateAction(activity))
        }

        2 -> {
            val message = activity.getString(R.string.tip_log_out)
            // first argument is the dialog's drawable resource id
            ConfirmDialog(2131231056, title = message, positiveButton = DialogButtonParams(stringResource(R.string.log_out), LogOutAction(activity)), negativeButton = DialogButtonParams(stringResource(R.string.cancel), LogOutCancelAction(activity)), onDismissRequest = LogOutDismissAction(activity))
        }

        3 -> {
            val tip = buildAnnotatedString {
                // The text is split on "#01;" and any piece equal to "$1" becomes the link, e.g.
                // "Go to #01;$1#01; now" yields "Go to ", the link, then " now".
                activity.getString(R.string.tip_go_membership_system).split("#01;").forEach { part ->
                    if (part == "$1") {
                        // This tag must match the one MembershipItemClickAction looks up; the pop
                        // below ends the range so only the link text is clickable.
                        pushStringAnnotation("membership_system", "https://account.vendor.example")
                        withStyle(style = SpanStyle(MembershipSystemUrlColor, textDecoration = TextDecoration.Underline)) {
                            append("account.vendor.example")
                        }
                        pop()
                    } else {
                        append(part)
                    }
                }
            }
            // The same annotated string is handed to the click action so tap offsets can be
            // matched against its annotations.
            ConfirmDialogContent(content = TextSource(text = tip, onClick = MembershipItemClickAction(tip, activity)), positiveButton = DialogButtonParams(stringResource(R.string.ok), MembershipTipOkAction(activity)), onDismissRequest = MembershipTipDismissAction(activity))

        }
    }
}
