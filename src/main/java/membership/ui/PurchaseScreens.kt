/*
 * Builds the membership purchase screen in Jetpack Compose: a title, a self-advancing banner pager
 * with page dots, a feature line, a horizontal row of plan cards, a buy button and a note.
 * PurchaseScreen sends card clicks and the buy click to SkuViewModel, starts the purchase in the
 * view model's scope and shows each emitted event as a toast. PurchaseScaffold reads the view
 * model's sku list, selection, banner icons and dialog flags as state. Both call viewModel() with
 * the default owner, so they share one SkuViewModel instance. Each card's BuyItemContent draws the
 * selection border, the hot banner, a child-plan label and a price that shrinks until it fits on
 * one line.
 */
package membership.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.UseDesktopTipDialog
import app.dialog.showDialog as LoadingDialog
import app.pager.showPageIndicators as PageIndicator
import app.pager.Toolbar as TitleBar
import app.pager.dp
import app.prefs.ContextUtils
import app.theme.ColorTokens
import app.theme.ShapeTokens
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity
import com.ellerix.membership.api.bean.SKUBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lays out one plan card as a Box whose texts sit at fixed top offsets (43, 72 and 98 dp), so they
 * stack without a Column; the selection border and corner tip are drawn behind them.
 */
@Composable
private fun BuyItemContent(
    sku: SKUBean,
    isSelected: Boolean
) {
    val tipImage = ImageBitmap.imageResource(R.drawable.svg_tip)

    // These sizes go straight into draw-scope calls that take floats, so they act as pixel sizes
    // there, not as Dp values.
    val borderRadius = dp(17)
    val borderWidth = dp(2)
    val tipWidth = dp(27)
    val tipHeight = dp(23)

    Box(
        modifier = Modifier.drawBehind {
            // The border and tip follow isSelected, which callers set from the selection. The top
            // banner follows sku.isHot instead.
            if (isSelected) {
                drawRoundRect(
                    color = ColorTokens.price,
                    cornerRadius = CornerRadius(borderRadius),
                    style = Stroke(width = borderWidth)
                )
                // Puts the tip's bottom-right corner on the box's bottom-right corner; for
                // example, if size.width is 300 and tipWidth is 81, the image starts at x = 219.
                drawImage(
                    image = tipImage,
                    dstOffset = IntOffset(
                        (size.width - tipWidth).toInt(),
                        (size.height - tipHeight).toInt()
                    ),
                    dstSize = IntSize(tipWidth.toInt(), tipHeight.toInt())
                )
            }
        }
    ) {
        // Only the value 1 shows the banner; every other value hides it.
        if (sku.isHot == 1) {
            Text(
                text = stringResource(2131755215),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(
                            listOf(ColorTokens.gradientStart, ColorTokens.gradientEnd)
                        )
                    )
                    .padding(vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }

        Text(
            text = sku.name,
            modifier = Modifier
                .padding(top = 43.dp)
                .fillMaxWidth(),
            color = ColorTokens.textPrimary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // Part of the child SKU name after the parent name, between "- " and "(CPC)"
        val label = sku.allChildSku
            ?.firstOrNull { it.funcID == "6" }
            ?.let {
                // Any out-of-range substring inside runCatching gives null, so the card then shows
                // no label instead of failing.
                val child = it
                runCatching {
                    val mainName = sku.name
                    val skuName = child.skuName
                    // Index just after the first match of the parent name. Example: name "VIP" and
                    // skuName "VIP - 1 Month(CPC)" give startIndex 3 and tail " - 1 Month(CPC)",
                    // from which the steps below take " 1 Month".
                    val startIndex = skuName.indexOf(mainName) + mainName.length
                    val tail = skuName.substring(startIndex)
                    // Starts one past the dash, so the space after "- " is kept. If there is no
                    // dash, it starts at index 1. Example: tail = "- 1 Month(CPC)" gives
                    // substring(1, 9) = " 1 Month".
                    val valueStartIndex = (tail.indexOf("- ").takeIf { it != -1 } ?: 0) + 1
                    // With no "(CPC)", the value runs to the end of tail. If "(CPC)" comes before
                    // the dash, the start is past the end, substring throws, and the label is
                    // null.
                    val valueEndIndex = tail.indexOf("(CPC)").takeIf { it != -1 } ?: tail.length
                    tail.substring(valueStartIndex, valueEndIndex)
                }.getOrNull()
            }
        // A label shows only when a child with funcID "6" exists and the extraction succeeded.
        label?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 72.dp),
                color = ColorTokens.textSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }

        // Remembered price font size in sp. It starts at 24 and only ever goes down, through
        // onTextLayout below, so it stays shrunk across recompositions of this card.
        var overridePriceSize by remember { mutableStateOf(24) }

        // Only the first buy entry is priced; with no entries the price reads "NAN".
        val childPrice = sku.buyList.getOrNull(0)
        // Text in front of the price, e.g. a currency sign
        val pricePrefix = childPrice?.let {
            runCatching {
                // Prefix is the text before the first match of actualPrice. For example, "$9.99"
                // with actualPrice "9.99" gives "$". If actualPrice is not found, substring(0, -1)
                // throws and the prefix is null.
                it.actualPriceText.substring(0, it.actualPriceText.indexOf(it.actualPrice))
            }.getOrNull()
        }

        // Three cases: no price entry, a price text with no separable prefix (shown as is), or a
        // prefix styled apart from the number.
        val moneyContent = if (childPrice == null) {
            AnnotatedString("NAN")
        } else if (pricePrefix == null) {
            AnnotatedString(childPrice.actualPriceText)
        } else {
            buildAnnotatedString {
                // The prefix is drawn 10 sp smaller than the number and shifted up a little; at
                // the default size of 24 that makes it 14 sp.
                withStyle(
                    SpanStyle(
                        fontSize = (overridePriceSize - 10).sp,
                        baselineShift = BaselineShift(0.1f)
                    )
                ) {
                    append(pricePrefix)
                }
                append(childPrice.actualPrice)
            }
        }

        Text(
            text = moneyContent,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 98.dp),
            color = ColorTokens.price,
            fontSize = overridePriceSize.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            onTextLayout = { layoutResult ->
                // Shrink the price until it fits on one line
                if (layoutResult.lineCount > 1) {
                    // Each wrapped layout lowers the size by 1, and the state change triggers a
                    // new composition and layout. This repeats (24, 23, 22, ...) until the price
                    // fits on one line.
                    overridePriceSize -= 1
                }
            }
        )
    }
}

/**
 * Fixed 109 by 166 dp clickable card with a coloured shadow. isSelected defaults to true, and a
 * null sku gives an empty card that can still be clicked.
 */
@Composable
fun BuyItemButton(
    modifier: Modifier,
    sku: SKUBean?,
    onClick: () -> Unit,
    isSelected: Boolean = true
) {
    val backgroundModifier = modifier
        .width(109.dp)
        .height(166.dp)
        .shadow(
            elevation = 5.dp,
            shape = ShapeTokens.shadowShape,
            ambientColor = Color(0xFFEE5730),
            spotColor = Color(0xFFEE5730)
        )
        .clickable { onClick() }
    // The Surface clips its content to cardShape, so the hot banner and the drawn border keep the
    // card's rounded outline.
    Surface(
        modifier = backgroundModifier,
        shape = ShapeTokens.cardShape,
        color = Color.White
    ) {
        if (sku != null) {
            BuyItemContent(sku = sku, isSelected = isSelected)
        }
    }
}

/**
 * Shows at most one dialog chosen from dialogVisible bits: bit 1 is loading and bit 2 is the
 * desktop tip. Bit 1 wins, so a value of 3 shows only the loading dialog.
 */
@Composable
private fun PurchaseDialogs(
    dialogVisible: Int,
    updateDialogVisibility: (Int, Boolean) -> Unit,
    onClickLink: () -> Unit
) {
    val context = LocalContext.current
    // dialogVisible is a set of bit flags, one per dialog
    if ((dialogVisible and 1) != 0) {
        // The callback does nothing, so this dialog leaves the screen only when bit 1 is cleared
        // in the view model.
        LoadingDialog(false) {}
    } else if ((dialogVisible and 2) != 0) {
        // On its action, the tip clears its own flag before starting MainActivity.
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task.
        UseDesktopTipDialog(1, false, onClickLink) {
            updateDialogVisibility(2, false)
            context.startActivity(
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}

/**
 * Screen entry point: wraps PurchaseScaffold with purchase handling and turns view model events
 * into toasts.
 */
@Composable
fun PurchaseScreen(
    modifier: Modifier,
    title: String,
    onBackClick: () -> Unit,
    onClickPurchase: () -> Unit,
    onClickLink: () -> Unit
) {
    val viewModel: SkuViewModel = viewModel()

    PurchaseScaffold(
        modifier = modifier,
        title = title,
        onBackClick = onBackClick,
        onBuyItemSelect = viewModel::onBuyItemSelect,
        onPurchase = {
            onClickPurchase()
            // Loading shows only when there is a selected plan to buy.
            viewModel.selectedSku.value?.let { selectedSku ->
                viewModel.updateDialogVisibility(1, true)
                // Launched in viewModelScope, not a composition scope, so the purchase keeps
                // running if this screen leaves composition and stops only when the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    viewModel.purchase(selectedSku)
                }
            }
        },
        onClickLink = onClickLink
    )

    val context = LocalContext.current
    // Keyed on the view model, so collection starts once per instance and is cancelled when this
    // composable leaves composition.
    LaunchedEffect(key1 = viewModel) {
        viewModel.events.collect {
            ContextUtils.showToast(context, it)
        }
    }
}

/**
 * Draws the screen body from the shared view model's state. Selection and buy clicks go out
 * through the given callbacks, while dialog flags are updated on the view model directly.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPagerApi::class)
@Composable
fun PurchaseScaffold(
    modifier: Modifier,
    title: String,
    onBackClick: () -> Unit,
    onBuyItemSelect: (SKUBean) -> Unit,
    onPurchase: () -> Unit,
    onClickLink: () -> Unit
) {
    val viewModel: SkuViewModel = viewModel()
    // collectAsState makes the scaffold recompose whenever these flows emit.
    val dialogVisible = viewModel.dialogVisible.collectAsState()
    val skuList = viewModel.skuList.collectAsState()
    Scaffold(
        modifier = modifier,
        topBar = {
            TitleBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth(),
                title = title,
                onBack = onBackClick
            )
        }
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(it),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = buildAnnotatedString {
                    // The second string is appended in a smaller grey style after the main title
                    // string.
                    append(stringResource(2131755335))
                    withStyle(SpanStyle(color = ColorTokens.textSecondary, fontSize = 14.sp)) {
                        append(stringResource(2131755336))
                    }
                },
                modifier = Modifier.padding(top = 13.dp),
                color = ColorTokens.textPrimary,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )

            // Banner pager that scrolls on by itself every 3 seconds
            val pagerState = rememberPagerState(1073741824)
            val scope = rememberCoroutineScope()
            // Runs once when the pager enters composition. onDispose cancels the loop, so no
            // scrolling goes on after the screen is gone.
            DisposableEffect(Unit) {
                val job = scope.launch {
                    delay(3000L)
                    while (true) {
                        // animateScrollToPage suspends until the animation ends, so each step
                        // takes 3 seconds plus the animation time, and the page index only grows.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        delay(3000L)
                    }
                }
                onDispose { job.cancel() }
            }

            val bannerIcons = viewModel.bannerIcons.collectAsState()
            // The page count is Int.MAX_VALUE, and each page picks its icon by index modulo the
            // icon count. For example, with 4 icons, page 10 shows icon 2.
            HorizontalPager(
                count = Int.MAX_VALUE,
                modifier = Modifier
                    .height(221.dp)
                    .padding(start = 24.dp, top = 20.dp, end = 24.dp),
                state = pagerState
            ) { page ->
                val icons = bannerIcons.value.icons
                Image(
                    painter = painterResource(icons[page % icons.size]),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Uses the same modulo as the pages, so the highlighted dot matches the icon on
            // screen.
            PageIndicator(
                bannerIcons.value.icons.size,
                pagerState.currentPage % bannerIcons.value.icons.size,
                Modifier.padding(top = 15.dp)
            )

            Text(
                text = buildAnnotatedString {
                    // Separator of three spaces and a bold middle dot in the hint colour, placed
                    // between the four feature strings.
                    val dot = AnnotatedString(
                        "   \u00b7",
                        SpanStyle(
                            color = ColorTokens.textHint,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    append(stringResource(2131755337))
                    append(dot)
                    append(stringResource(2131755338))
                    append(dot)
                    append(stringResource(2131755340))
                    append(dot)
                    append(stringResource(2131755339))
                },
                modifier = Modifier.padding(top = 22.dp),
                color = ColorTokens.textPrimary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // A card is highlighted when its SKUBean equals the selected one under SKUBean's own
            // equals.
            val selectedSku = viewModel.selectedSku.collectAsState()
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                contentPadding = PaddingValues(horizontal = 13.dp)
            ) {
                // A click only reports the sku through onBuyItemSelect; the highlight changes once
                // the view model updates selectedSku.
                items(skuList.value) { sku ->
                    BuyItemButton(
                        modifier = Modifier,
                        sku = sku,
                        onClick = { onBuyItemSelect(sku) },
                        isSelected = sku == selectedSku.value
                    )
                }
            }

            // Modifier order matters here. The outer padding makes side margins outside the
            // button, clip comes before background so the gradient is rounded, and the inner
            // vertical padding comes after clickable so it is part of the touch area.
            Text(
                text = stringResource(2131755334),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 40.dp, end = 40.dp)
                    .clip(ShapeTokens.cardShape)
                    .background(
                        Brush.horizontalGradient(
                            listOf(ColorTokens.gradientStart, ColorTokens.gradientEnd)
                        )
                    )
                    .clickable { onPurchase() }
                    .padding(vertical = 13.dp),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
            // Small hint-coloured note shown under the buy button.
            Text(
                text = stringResource(2131755073),
                modifier = Modifier.padding(top = 16.dp),
                color = ColorTokens.textHint,
                fontSize = 12.sp
            )
        }
    }
    // Placed after the Scaffold, so whichever dialog is open is composed on top of the screen. It
    // gets the flags as a plain Int and the view model's updater as its callback.
    PurchaseDialogs(
        dialogVisible.value,
        viewModel::updateDialogVisibility,
        onClickLink
    )
}
