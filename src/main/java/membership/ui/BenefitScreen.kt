/*
 * Shows the account's permissions as a pull-to-refresh list of cards, along with the dialogs those
 * cards open. BenefitScreen reads the load state, the dialog bits and the add-more selection from
 * PurchaseController, then passes them to BenefitContent together with callbacks that lead back
 * into the controller. Each PermissionCard reports its Renew, Add More and hint clicks upward, and
 * the controller sets dialog bits in answer. BenefitDialogHost then shows at most one dialog for
 * those bits and clears its own bit when that dialog closes. Toast messages from the controller
 * are collected for as long as the screen is composed.
 */
package membership.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.ConfirmDialogContent
import app.dialog.DialogButtonParams
import app.dialog.PurchaseDeviceDialog
import app.dialog.showDialog as LoadingDialog
import app.membership.isDefaultStyle
import app.pager.PermissionChecks
import app.pager.TextSource
import app.pager.DashedLineDraw
import app.pager.Toolbar as TitleBar
import app.prefs.copyToClipboard
import app.prefs.openUrl
import app.state.LoadState
import app.theme.ColorTokens
import app.theme.ShapeTokens
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.ellerix.itransorline.R
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ellerix.membership.api.bean.BuyBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean

@JvmField
val defaultIndex = 0

private val sampleBean = PermissionBean(
    "47452",
    "123",
    "1-Year Plan",
    1701014400L,
    "2023-11-26",
    "Example Transfer for WhatsApp",
    1,
    "18",
    "https://cart.example/cart/add?id=6007671",
    "4",
    "Renew",
    2,
    listOf(
        IncrementServiceBean(
            "10133",
            "47452",
            "Device",
            "1",
            6,
            5,
            0,
            0,
            listOf(
                BuyBean(
                    "6007675",
                    "29.95",
                    "\$29.95",
                    "",
                    "",
                    "https://cart.example/cart/add?id=6007675",
                    "5"
                )
            ),
            "3",
            "Add More",
            5
        )
    ),
    emptyList(),
    emptyList()
)

/**
 * Connects the stateless BenefitContent to PurchaseController: the controller's flows become
 * Compose state, and every user action is forwarded as a call on the controller.
 */
@Composable
fun BenefitScreen(modifier: Modifier, onBackClick: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same
    // controller survives recomposition and configuration changes.
    val purchaseController = viewModel<PurchaseController>()
    // Recomposes on each emission of benefitState; because it is a StateFlow, its current value is
    // the first one shown.
    val benefitState by purchaseController.benefitState.collectAsState()
    // The initial 0 has no bits set, so no dialog shows until dialogState emits.
    val dialogFlags by purchaseController.dialogState.collectAsState(initial = 0)
    // Read during composition so the toast collector below has a Context, since a composition
    // local cannot be read inside the LaunchedEffect block.
    val context = LocalContext.current
    BenefitContent(
        modifier,
        benefitState,
        dialogFlags,
        onRefresh = purchaseController::fetchData,
        onBackClick = onBackClick,
        onRenewClick = { purchaseController.startRenew(it) },
        onAddMoreClick = purchaseController::showAddMoreDialog,
        onCancelRenewHintClick = {
            if (it.payChannel == "18") {
                // A permission whose payChannel is "18" opens the dialog on bit 4, whose text has
                // no link; any other channel opens bit 8, the dialog with the website link.
                purchaseController.updateDialogVisibility(4, true)
            } else {
                purchaseController.updateDialogVisibility(8, true)
            }
        },
        onAddMoreDialogClick = { permissionBean, incrementServiceBean ->
            purchaseController.startAddMore(
                permissionBean,
                incrementServiceBean
            )
        },
        addMoreDialogBean = purchaseController.addMoreDialogBean,
        changeDialogState = purchaseController::updateDialogVisibility
    )
    // Keyed on the controller, so toasts are collected once per controller and collection stops
    // when this screen leaves composition.
    LaunchedEffect(key1 = purchaseController, block = {
        purchaseController.toastMessages.collect(ContextToastCollector(context))
    })
}

/**
 * Draws the screen from plain values and callbacks; dialogFlags and addMoreDialogBean go unchanged
 * to BenefitDialogHost, and every action is handed back through a callback.
 */
@Composable
fun BenefitContent(
    modifier: Modifier,
    benefitState: LoadState<List<PermissionBean>>,
    dialogFlags: Int,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit,
    onRenewClick: (PermissionBean) -> Unit,
    onAddMoreClick: (PermissionBean) -> Unit,
    onCancelRenewHintClick: (PermissionBean) -> Unit,
    onAddMoreDialogClick: (PermissionBean, IncrementServiceBean) -> Unit,
    addMoreDialogBean: Pair<PermissionBean?, List<IncrementServiceBean>?>,
    changeDialogState: (Int, Boolean) -> Unit
) {
    // The Scaffold's content padding (it) is applied to SwipeRefresh below, which keeps the list
    // out from under the title bar.
    Scaffold(modifier = modifier, topBar = {
        TitleBar(
            modifier = Modifier.statusBarsPadding().fillMaxWidth(),
            title = stringResource(2131755400),
            onBack = onBackClick
        )
    }) {
        // Pulling down calls onRefresh, which BenefitScreen binds to the controller's fetchData;
        // the indicator follows status == 2 each time benefitState changes.
        SwipeRefresh(
            // status 2 marks a refresh in progress
            state = rememberSwipeRefreshState(benefitState.status == 2),
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize().padding(it)
        ) {
            // Items have no key, so cards are matched by position from one load to the next.
            LazyColumn {
                // Null data renders an empty list rather than failing.
                items(benefitState.data.orEmpty()) {
                    // The card gets the three click callbacks unchanged and passes its own bean
                    // back with each click.
                    PermissionCard(
                        it,
                        onRenewClick,
                        onAddMoreClick,
                        onCancelRenewHintClick
                    )
                }
            }
        }
    }
    // The dialogs are a sibling of the Scaffold, so they compose over it whatever the list state
    // is.
    BenefitDialogHost(
        dialogFlags,
        changeDialogState,
        onAddMoreDialogClick,
        addMoreDialogBean
    )
}

/**
 * Lays out one permission in a ConstraintLayout; every click passes this card's bean to the given
 * callback, and the card keeps no state beyond hintAnchor.
 */
@Composable
fun PermissionCard(
    bean: PermissionBean,
    onRenewClick: (PermissionBean) -> Unit,
    onAddMoreClick: (PermissionBean) -> Unit,
    onCancelRenewHintClick: (PermissionBean) -> Unit
) {
    // Holds the hint box's coordinates, replaced on every layout pass.
    val hintAnchor = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // One shape is given to the shadow and to the Surface, so the shadow, the clip and the border
    // all follow the same outline.
    val shape = ShapeTokens.card
    // Padding comes before shadow in the modifier chain, so the shadow is drawn around the inner
    // card and the 17dp, 3dp, 17dp and 15dp margins stay outside it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 17.dp,
                top = 3.dp,
                end = 17.dp,
                bottom = 15.dp
            )
            .shadow(elevation = 5.dp, shape = shape, ambientColor = Color(0x0FF5F5F7)),
        shape = shape,
        color = Color.White,
        border = BorderStroke(1.dp, Color.White)
    ) {
        // Cards whose bean is not default style get the accent background.
        ConstraintLayout(
            modifier = Modifier
                .background(
                    if (bean.isDefaultStyle()) Color.White else ColorTokens.cardAccent,
                    RectangleShape
                )
                .padding(bottom = 14.dp)
        ) {
            // Renew sits top-right, and Add More is pinned directly below Renew.
            val (hintRef, renewRef, addMoreRef) = createRefs()
            // Left of the buttons: product, plan and expiry; below the divider: the auto-renewal
            // state with its hint icon, then the devices in use of the plan's device service.
            val (titleRef, nameRef, expiryRef, dividerRef, statusRef, devicesRef, countRef) = createRefs()
            // Each constraint object is handed the refs it links to: the title against Renew, the
            // plan name against the title and Add More, and the expiry against the title, the plan
            // name and Add More.
            Text(
                bean.productName, Modifier.constrainAs(titleRef, TopConstraintBlock(renewRef)),
                ColorTokens.textPrimary, 17.sp, fontWeight = FontWeight.Medium
            )
            Text(
                bean.permissionsName, Modifier.constrainAs(nameRef, PlanNameConstraint(titleRef, addMoreRef)),
                ColorTokens.textSecondary, 14.sp
            )
            // An invalid permission shows the expired string whatever its date; a valid one shows
            // failureTimeText, and an empty failureTimeText is read as a permanent membership.
            val expiry = if (!PermissionChecks.isValid(bean)) stringResource(R.string.expired)
                else bean.failureTimeText.ifEmpty { stringResource(R.string.permanent_memerbship) }
            // Label and value are joined with a single space in code rather than through a
            // formatted resource, so their order is the same in every language.
            Text(
                stringResource(R.string.expire_time_title) + " " + expiry,
                Modifier.constrainAs(expiryRef, ExpiryConstraint(titleRef, nameRef, addMoreRef)),
                ColorTokens.textSecondary, 14.sp
            )
            DashedLineDraw.drawDashedLine(Modifier.constrainAs(dividerRef, BenefitDividerConstraint(expiryRef)))
            // Only the active constant counts as renewing; any other automaticallySubscribe value
            // shows the cancelled status.
            val renewing = bean.automaticallySubscribe == PermissionBean.AUTOMATICALLY_SUBSCRIBE_ACTIVE
            val status = stringResource(if (renewing) R.string.permission_status_active else R.string.permission_status_cancel)
            // The status line is constrained both to the divider above it and to hintRef, the icon
            // box beside it.
            Text(
                stringResource(R.string.permission_status) + " " + status,
                Modifier.constrainAs(statusRef, RenewStatusConstraint(dividerRef, hintRef)), ColorTokens.textPrimary, 14.sp
            )
            // The 18dp box is centred vertically on the status line; PermissionHintContent
            // receives the cancel-renew callback and the bean, and the composable it returns is
            // called with "hint".
            Box(
                modifier = Modifier
                    .constrainAs(hintRef, CenterVerticalConstraint(statusRef))
                    .size(18.dp)
                    .onGloballyPositioned { hintAnchor.value = it }
            ) { PermissionHintContent(onCancelRenewHintClick, bean)("hint") }
            // Only the first entry of selfData is shown, for example useNum 3 and totalNum 5 as
            // "3/5"; when selfData is null or empty, neither devicesRef nor countRef gets any
            // content.
            bean.selfData?.firstOrNull()?.let { devices ->
                Text(
                    stringResource(R.string.device_num_title),
                    Modifier.constrainAs(devicesRef, DevicesLabelConstraint(countRef, statusRef)), ColorTokens.textPrimary, 14.sp
                )
                Text(
                    "${devices.useNum}/${devices.totalNum}",
                    Modifier.constrainAs(countRef, TopAnchorConstraint(devicesRef)), ColorTokens.textAccent, 14.sp
                )
            }
            // An empty buttonText falls back to a string resource, so the button always has a
            // label; a click hands the bean to onRenewClick.
            ClickableHint(
                Modifier.constrainAs(renewRef, RenewButtonConstraint), bean.buttonText.ifEmpty { stringResource(2131755355) }
            ) { onRenewClick(bean) }
            // Add More always uses the same label; from BenefitScreen, its click reaches the
            // controller's showAddMoreDialog.
            ClickableHint(
                Modifier.constrainAs(addMoreRef, OffsetConstraintsLambda(renewRef)), stringResource(R.string.add_more)
            ) { onAddMoreClick(bean) }
        }
    }
}

/**
 * Shows the dialog selected by dialogFlags, and each dialog clears only its own bit through
 * changeDialogState when it closes. For example, flags 6 hold bits 2 and 4, so the add-more dialog
 * shows; once it clears bit 2 the flags are 4, and the renew hint shows next.
 */
@Composable
private fun BenefitDialogHost(
    dialogFlags: Int,
    changeDialogState: (Int, Boolean) -> Unit,
    onAddMoreDialogClick: (PermissionBean, IncrementServiceBean) -> Unit,
    addMoreDialogBean: Pair<PermissionBean?, List<IncrementServiceBean>?>
) {
    // Read here because the link click handler below runs outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // Each bit of dialogFlags selects one dialog; the first set bit in this order wins
    when {
        (dialogFlags and 2) != 0 -> {
            val (permissionBean, list) = addMoreDialogBean
            // If the bean or its list is null, bit 2 still wins the when but nothing is shown.
            if (permissionBean != null && list != null) {
                // Lists the increment services; buying one passes it with the permission to
                // onAddMoreDialogClick, and dismissing clears bit 2.
                PurchaseDeviceDialog(
                    stringResource(2131755058),
                    list,
                    onBuy = { onAddMoreDialogClick.invoke(permissionBean, it) },
                    onDismissRequest = { changeDialogState.invoke(2, false) },
                )
            }

        }

        (dialogFlags and 4) != 0 -> {
            // This text has no click handler, so no part of it acts as a link.
            val contentText = TextSource(stringResource(2131755175), null)
            // Both the single button and a dismiss clear only bit 4, so any other bit still set,
            // such as 1 for loading, takes over on the next composition.
            ConfirmDialog(
                textSource = contentText,
                cancel = DialogButtonParams(
                    stringResource(2131755325)
                ) { changeDialogState.invoke(4, false) },
                onDismiss = { changeDialogState.invoke(4, false) })
        }

        (dialogFlags and 8) != 0 -> {
            val website = stringResource(2131755055)
            // The text is built as lead text, then underlined link text carrying an href
            // annotation, then trailing text.
            val annotatedString = buildAnnotatedString {
                append(stringResource(2131755217))
                // The URL is built from the same resource that is appended as the link text below,
                // so the shown text and the opened address match.
                pushStringAnnotation("href", "https://$website")
                // The link colour and underline cover only the text appended inside this block.
                withStyle(
                    SpanStyle(
                        color = ColorTokens.link,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(stringResource(2131755055))
                }
                // pop() closes the href annotation, so the trailing text is not a link. withStyle
                // already popped the span style.
                pop()
                append(stringResource(2131755218))
            }
            // The handler receives the character offset of a click and looks only for an href
            // annotation at that offset; a click on the lead or trailing text finds none and does
            // nothing.
            val contentText = TextSource(annotatedString) { offset ->
                annotatedString.getStringAnnotations("href", offset, offset).getOrNull(0)?.let {
                    // The URL is copied before it is opened, so the user still has it if opening
                    // fails.
                    context.copyToClipboard(it.item)
                    context.openUrl(it.item)
                }
            }
            // Closing the link dialog, whether by its button or by dismissing it, clears only bit
            // 8.
            ConfirmDialog(
                textSource = contentText,
                cancel = DialogButtonParams(stringResource(2131755325)) {
                    changeDialogState.invoke(
                        8,
                        false
                    )
                },
                onDismiss = { changeDialogState.invoke(8, false) }
            )
        }

        (dialogFlags and 1) != 0 -> {
            // The shared no-op object is passed instead of a new lambda on each recomposition.
            LoadingDialog(false, EmptyUnitLambda)
        }

    }
}

/**
 * A hint dialog with one button: textSource is the text with its links, cancel the button.
 */
@Composable
private fun ConfirmDialog(textSource: TextSource, cancel: DialogButtonParams, onDismiss: () -> Unit) =
    ConfirmDialogContent(content = textSource, positiveButton = cancel, onDismissRequest = onDismiss)

/**
 * A button-like label: white, centred 14sp text on the button colour, at least 90dp wide.
 */
@Composable
private fun ClickableHint(modifier: Modifier, text: String, onClick: () -> Unit) {
    // clip comes before background, so the fill takes the outline of ShapeTokens.button; clickable
    // comes before padding, so the 22dp by 4dp padding is part of the touch area.
    Text(
        text = text,
        modifier = modifier
            .widthIn(min = 90.dp)
            .clip(ShapeTokens.button)
            .background(ColorTokens.buttonBackground)
            .clickable { onClick() }
            .padding(PaddingValues(22.dp, 4.dp)),
        color = Color.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}
