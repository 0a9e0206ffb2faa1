/*
 * Shows a transfer tip page and a series of dialogs driven by events from a view model.
 * secondTipScreen collects the model's tipFlow and turns each event code into a step number kept
 * in local state. While that step is non-zero, showStep shows the matching dialog, and dismissing
 * the dialog sets the step back to 0. tipBody lays out an icon, a title, a bulleted list of tips
 * and a button, and the button calls startTransfer on the model. The private ConfirmDialog
 * overload maps the text, primary and onDismiss arguments to the content, positiveButton and
 * onDismissRequest parameters.
 */
package app.transfer.tip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.transfer.TransferSecondTipViewModel
import com.ellerix.membership.api.bean.IncrementServiceBean
import app.dialog.ConfirmDialog
import app.dialog.DialogButtonParams
import app.dialog.PurchaseDeviceDialog
import app.dialog.showDialog
import app.prefs.ContextUtils
import app.theme.ColorTokens
import app.pager.ComposeComponents.actionButton
import kotlinx.coroutines.flow.collectLatest

@Composable
fun secondTipScreen(
    model: TransferSecondTipViewModel = viewModel(),
    onNextPage: () -> Unit
) {
    // Step 0 means no dialog is shown. Any other value makes showStep draw a dialog on every
    // recomposition until the step is set back to 0.
    val tipStep = remember { mutableStateOf(0) }
    val context = LocalContext.current
    // The effect is keyed on the flow, so collection restarts only if the model exposes a
    // different tipFlow object.
    LaunchedEffect(model.tipFlow) {
        model.tipFlow.collectLatest {
            // Maps the emitted event code to the dialog step shown by showStep
            tipStep.value = when (it) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                // Event codes 6 and 100 both open step 5, the help notice whose button moves to
                // the next page. For example, an emission of 6 sets the step to 5. Codes with no
                // branch leave the current step unchanged.
                6 -> 5
                // Code 7 shows a toast saying the products could not be loaded, and it also closes
                // any open dialog by returning step 0.
                7 -> {
                    ContextUtils.showToastFromRes(R.string.get_productfail, context)
                    0
                }

                // Code 8 closes any open dialog without any other feedback.
                8 -> 0
                100 -> 5
                else -> tipStep.value
            }
        }
    }
    // Reading tipStep.value here makes this composable recompose whenever the collector changes
    // the step.
    if (tipStep.value != 0) {
        showStep(
            tipStep.value,
            model.tipList,
            model::buyAddMoreDeviceRights,
            onNextPage
        ) {
            // Every dialog in showStep calls this on dismissal, and setting 0 removes the dialog
            // on the next recomposition.
            tipStep.value = 0
        }
    }
    tipBody(
        Modifier
            .fillMaxSize()
    ) {
        // The button only starts the transfer. Any outcome reaches this screen later as a code on
        // tipFlow.
        model.startTransfer()
    }
}

@Composable
fun tipBody(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // The icon is decorative, so it has no content description.
        Image(
            painterResource(id = R.drawable.ic_transfer_device),
            null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 48.dp)
                .size(48.dp)
        )
        Text(
            stringResource(id = R.string.transfer_tip_title),
            color = ColorTokens.onBackground,
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 20.dp)
        )
        // The background uses the same colour at stops 0 and 0.5, then fades to full transparency
        // at the bottom, so only the lower half of the tip box fades.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xFFFEFAF2),
                        0.5f to Color(0xFFFEFAF2),
                        1f to Color(0x00FEFAF2)
                    ),
                    RoundedCornerShape(4.dp)
                )
                .padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 37.dp)
        ) {
            // Each entry in the string array becomes one bulleted row, and an empty array leaves
            // only the padded box.
            val tipArray = stringArrayResource(id = R.array.transfer_tip_list)
            tipArray.forEach {
                tipText(it, modifier = Modifier.padding(bottom = 12.dp))
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        actionButton(
            stringResource(R.string.connect_lightning), modifier = Modifier
                .padding(start = 42.dp, top = 20.dp, end = 42.dp, bottom = 60.dp)
                .fillMaxWidth(),
            onClick = onClick
        )
    }
}

@Composable
fun tipText(
    text: String,
    modifier: Modifier
) {
    Row(
        modifier = modifier
    ) {
        // The Spacer draws an 8dp circular bullet, offset 9dp down from the top of the row.
        Spacer(
            modifier = Modifier
                .padding(top = 9.dp)
                .size(8.dp)
                .background(ColorTokens.primary, CircleShape)
        )
        Text(text, modifier = Modifier.padding(start = 8.dp), color = ColorTokens.onBackground, fontSize = 14.sp)
    }
}

@Composable
fun showStep(
    tipStep: Int,
    tipList: List<IncrementServiceBean>?,
    buyMore: (IncrementServiceBean) -> Unit,
    onNextPage: () -> Unit,
    onDismiss: () -> Unit
) {
    // Step values outside 1 to 5 match no branch and draw nothing.
    when(tipStep) {
        1 -> showDialog(false, onDismiss)
        2 -> showConnectCheck { onDismiss() }
        3 -> ConfirmDialog(
            text = stringResource(
                id = R.string.transfer_data_notice
            ),
            primary = DialogButtonParams(stringResource(R.string.confirm), { onDismiss() }),
            onDismiss = { onDismiss() }
        )
        // If the product list is null or empty, only a toast is shown. Otherwise the purchase
        // dialog lists the products and passes the chosen one to buyMore.
        4 -> if (tipList.isNullOrEmpty()) {
            ContextUtils.showToastFromRes(R.string.get_productfail, LocalContext.current)
        } else {
            PurchaseDeviceDialog(stringResource(
                id = R.string.transer_no_quota), tipList, buyMore, onDismiss)
        }
        // The agree button calls onNextPage rather than onDismiss, so pressing it does not itself
        // reset the step.
        5 -> ConfirmDialog(
            text = stringResource(
                id = R.string.transfer_notice_help
            ),
            primary = DialogButtonParams(stringResource(R.string.agree_normal), onNextPage),
            onDismiss = onDismiss
        )
    }
}

/** A notice of the transfer steps with its one button. */
@Composable
private fun ConfirmDialog(text: String, primary: DialogButtonParams, onDismiss: () -> Unit) =
    ConfirmDialog(content = text, positiveButton = primary, onDismissRequest = onDismiss)
