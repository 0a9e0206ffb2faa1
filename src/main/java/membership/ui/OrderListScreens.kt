/*
 * Holds the order-list screen and a single-order detail card. orderListScreen gets
 * OrderListViewModel, collects its paged flow into LazyPagingItems and passes them to
 * orderListContent. That places a title bar over a swipe-to-refresh area that holds the list.
 * Pulling down calls refresh on the items, the spinner follows the refresh load state, and a
 * failed refresh also shows a network-error toast. showOrderDetail draws one order as a white
 * shadowed card of label/value rows placed with ConstraintLayout.
 */
package membership.ui

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ellerix.membership.api.bean.OrderBean
import app.pager.Toolbar
import app.prefs.ContextUtils.showToastFromRes as showToast
import app.theme.AppShapes
import app.theme.ColorTokens
import com.ellerix.itransorline.R

object OrderListScreens {
    /**
     * Positional string values in OrderBean's parameter order. The detail card reads only skuName,
     * paymentChannelId and amount from whatever bean it gets.
     */
    private val orderData: OrderBean = OrderBean(
        "130055",
        "6007790",
        " Acme Transfer for LINE - Lifetime Plan (CPC)",
        "18",
        "29.95",
        "USD",
        "2022-12-05 11:06:58",
        "2022120511065821093",
        "2",
        "Success",
        "Cancelled",
    )

    /**
     * Each label Text has a minimum width of 96dp, so a short label still pushes its value that
     * far in.
     */
    @Composable
    fun showOrderDetail(bean: OrderBean) {
        // Padding comes before shadow, so the card and its shadow are drawn inside the padded
        // area, and the padding becomes an outer margin around the card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 7.dp)
                .shadow(elevation = 5.dp, shape = AppShapes.card, ambientColor = Color(0x0FF5F5F7)),
            shape = AppShapes.card,
            color = Color.White,
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .padding(bottom = 21.dp),
            ) {

                // The payment-type and price rows link top and bottom to each other, forming a
                // vertical chain between the item row and the note row.
                val (itemRef, payTypeRef, payPriceRef, officialRef, showButtonRef) = createRefs()
                Row(
                    modifier = Modifier
                        .padding(20.dp)
                        .constrainAs(itemRef) {
                            // Centered vertically between parent top and bottom but biased toward
                            // the top (0.1). Its own 20dp padding insets it on all sides.
                            linkTo(parent.top, parent.bottom, bias = 0.1f)
                        },
                ) {
                    Text(
                        text = stringResource(R.string.item),
                        modifier = Modifier
                            .widthIn(96.dp),
                        color = ColorTokens.textSecondary,
                    )
                    Text(
                        text = bean.skuName,
                        color = ColorTokens.textPrimary,
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .constrainAs(payTypeRef) {
                            // Spans from the item row's start to the parent's end. With the
                            // default 0.5 bias, a row narrower than that span is centered in it
                            // rather than left-aligned.
                            linkTo(itemRef.start, parent.end)
                            top.linkTo(itemRef.bottom)
                            // This row's bottom links to the price row's top, and the price row's
                            // top links back to this bottom; that mutual link is what makes the
                            // chain.
                            bottom.linkTo(payPriceRef.top)
                        },
                ) {
                    Text(
                        text = stringResource(R.string.pay_type),
                        modifier = Modifier
                            .widthIn(96.dp),
                        color = ColorTokens.textSecondary,
                    )
                    Text(
                        text = bean.paymentChannelId,
                        color = ColorTokens.textPrimary,
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .constrainAs(payPriceRef) {
                            linkTo(itemRef.start, parent.end)
                            top.linkTo(payTypeRef.bottom)
                            bottom.linkTo(officialRef.top)
                        },
                ) {
                    Text(
                        text = stringResource(R.string.pay_price),
                        modifier = Modifier
                            .widthIn(96.dp),
                        color = ColorTokens.textSecondary,
                    )
                    Text(
                        text = bean.amount,
                        color = ColorTokens.textPrimary,
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .constrainAs(officialRef) {
                            // Sits between the price row and the parent bottom with a 20dp top
                            // margin, biased 0.4 toward the top. No horizontal link is set for it.
                            linkTo(payPriceRef.bottom, parent.bottom, bias = 0.4f, topMargin = 20.dp)
                        },
                ) {
                    // A literal rather than a string resource, so it stays the same whatever the
                    // device language.
                    Text(
                        text = "*The price is derived from the merchant over the phone, if it is different from the website price, please contact us at support@vendor.example.\n\nNote: If your purchase information has not been obtained within 4 hours after payment, please contact us at support@vendor.example.",
                        color = ColorTokens.textSecondary,
                    )
                }
            }
        }
    }

    @Composable
    fun orderListScreen(modifier: Modifier, onBackClick: () -> Unit) {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so the pager
        // and its cached pages outlive recomposition.
        val viewModel: OrderListViewModel = viewModel()
        val pageItems: LazyPagingItems<OrderBean> = viewModel.pagingData.collectAsLazyPagingItems()
        orderListContent(modifier, pageItems, onBackClick)
        // Read here during composition, because a CompositionLocal can't be read inside the
        // effect's coroutine.
        val context: Context = LocalContext.current
        // Only the refresh state is checked here. Append failures appear as a retry row at the end
        // of the list.
        // Once per failed refresh, not on every recomposition.
        LaunchedEffect(pageItems.loadState.refresh is LoadState.Error) {
            // The effect also restarts when the key falls back to false after a successful retry.
            // This check keeps that restart from showing a toast.
            if (pageItems.loadState.refresh is LoadState.Error) {
                showToast(R.string.network_error, context)
            }
        }
    }

    @Composable
    fun orderListContent(
        modifier: Modifier,
        orderPageItems: LazyPagingItems<OrderBean>,
        onBackClick: () -> Unit,
    ) {
        // The title button in the top bar calls onBackClick.
        Scaffold(
            topBar = {
                TitleBar(
                    title = stringResource(R.string.order_list),
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth(),
                    onBack = onBackClick,
                )
            },
            modifier = modifier,
        ) {
            // The spinner mirrors whether refresh is Loading, so it shows for the first load and
            // for any pull-triggered reload. padding(it) keeps the list clear of the top bar.
            SwipeRefresh(
                state = rememberSwipeRefreshState(orderPageItems.loadState.refresh is LoadState.Loading),
                onRefresh = orderPageItems::refresh,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
            ) { //paging content
                // A new wrapper is built on each recomposition of this block and invoked at once
                // to emit the LazyColumn.
                OrderListScaffoldContent(orderPageItems)()
            }
        }
    }

    /**
     * The top bar showing title; its back button calls onBack.
     */
    @Composable
    private fun TitleBar(title: String, modifier: Modifier, onBack: () -> Unit) =
        Toolbar(modifier = modifier, title = title, onBack = onBack)
}
