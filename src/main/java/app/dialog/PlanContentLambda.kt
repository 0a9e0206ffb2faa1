/*
 * Lays out a dialog inside a ConstraintLayout scope: a white card, a header image, a title, a
 * scrollable list of option rows, a gradient button and an outlined button. Each element gets its
 * position from a constraint object in this package, chained downward from image to title to list
 * to the two buttons. The list is also linked to the gradient button's top. A row click writes its
 * index into the shared selectedIndex state. The gradient button's ItemClickAction later reads
 * that same state to choose the item passed to onSelect, while the outlined button only calls
 * onDismiss.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ThemeColors
import com.ellerix.membership.api.bean.BuyBean
import com.ellerix.membership.api.bean.IncrementServiceBean

/**
 * The scope must be the ConstraintLayoutScope whose content is composing, since refs are created
 * and constrainAs is applied in it; PlanScreenLambda passes its own this.
 */
class PlanContentLambda(
    val layoutState: ConstraintLayoutScope,
    val title: String,
    val flags: Int,
    val onDismiss: Function0<Unit>,
    val items: List<IncrementServiceBean>,
    val selectedIndex: MutableState<Int>,
    val onSelect: Function1<IncrementServiceBean, Unit>
) {
    @Composable
    fun invoke() {
        with(layoutState) {
            // createRefs hands out references, and the six component calls split them into one
            // reference per laid-out element.
            val refs = layoutState.createRefs()
            val backgroundRef = refs.component1()
            val iconRef = refs.component2()
            val titleRef = refs.component3()
            val listRef = refs.component4()
            val buyRef = refs.component5()
            val noThanksRef = refs.component6()
            val modifier = Modifier
            // The white card starts 79dp down, so the header image overlaps its top edge.
            Box(
                modifier.constrainAs(
                    backgroundRef,
                    BackgroundConstrainLambda.instance
                ).background(
                    Color.White,
                    RoundedCornerShape(16)
                ),
            )
            // It is composed after the card Box, so where they overlap the image draws over the
            // card's top. It is pinned to the parent top at full width, FillWidth scales it to
            // that width, and it has no content description.
            Image(
                painterResource(2131231114),
                null,
                modifier.constrainAs(iconRef, HeaderConstrainLambda.instance),
                Alignment.Center,
                ContentScale.FillWidth,
                DefaultAlpha,
                null,
            )
            // A new TitleConstrainLambda is built only when iconRef changes or nothing is
            // remembered yet. Otherwise the stored object is
            // reused.
            val titleConstrain = remember(iconRef) {
                TitleConstrainLambda(iconRef)
            }
            val titleModifier = modifier.constrainAs(
                titleRef,
                titleConstrain
            )
            // Centered title with no line limit (maxLines Int.MAX_VALUE) and at least one line;
            // softWrap lets a long title wrap within the 32dp side margins.
            Text(
                title,
                titleModifier,
                ThemeColors.titleTextColor,
                18.sp,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                TextAlign.Center,
                TextUnit.Unspecified,
                TextOverflow.Clip,
                true,
                Int.MAX_VALUE,
                1,
                null,
            )
            // remember's non-short-circuit or runs both changed() checks on every pass. That keeps the call
            // sequence identical whichever ref changed.
            val listConstrain = remember(titleRef, buyRef) {
                ListConstrainLambda(titleRef, buyRef)
            }
            // verticalScroll follows constrainAs, so when the rows are taller than the room
            // between title and button, the list scrolls inside the height the constraints allow.
            val listModifier = modifier.constrainAs(listRef, listConstrain).verticalScroll(
                rememberScrollState()
            )
            // Column node: measure policy, composition locals and content
            Column(listModifier) {
                // index counts every entry in items, including entries that draw no row, so a
                // row's index is its position in items; ItemClickAction uses that when it calls
                // items.get(selectedIndex.value).
                items.forEachIndexed { index, item ->
                    val buyList = item.buyList
                    val firstBuy: BuyBean? = buyList?.getOrNull(0)
                    // Only the first BuyBean of an entry is used; entries whose buyList is null or
                    // empty draw no row.
                    if (buyList != null && firstBuy != null) {
                        // A funcName that is not an integer gives null here, and the row falls
                        // back to the plain permissionsName.
                        val count: Int? = firstBuy.funcName.toIntOrNull()
                        // Example: funcName "3" gives count 3, so the name is the string resource
                        // formatted with 3 and permissionsName; "0", "-1" or "abc" give
                        // permissionsName alone.
                        val name = if (count != null && count > 0) {
                            val countText = LocalContext.current.resources.getString(
                                2131755057,
                                *arrayOf(
                                    count,
                                    item.permissionsName
                                )
                            )
                            // The s suffix is added only for the exact value "device" with a count
                            // above 1: count 2 appends it, count 1 does not, and any other
                            // permissionsName is left as formatted.
                            if (count > 1 && item.permissionsName == "device") {
                                StringBuilder(countText).append("s").toString()
                            } else {
                                countText
                            }
                        } else {
                            item.permissionsName
                        }
                        val actualPriceText = firstBuy.actualPriceText
                        // Reading selectedIndex.value here ties this scope to the state, so
                        // writing a new index recomposes the rows and updates the selected flag
                        // each one receives.
                        val selected = selectedIndex.value == index
                        val itemModifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)
                        // Keyed on both the state and the index, so each row keeps one
                        // SelectIndexAction that writes its own index.
                        val selectAction = remember(selectedIndex, index) {
                            SelectIndexAction(index, selectedIndex)
                        }
                        PlanOptionItem(
                            actualPriceText,
                            name,
                            selected,
                            itemModifier,
                            selectAction
                        )
                    }
                }
            }
            val buyText = stringResource(2131755085)
            // Keyed on listRef, so the button's constraint object is rebuilt only when that
            // reference changes; the button's top sits 38dp under the list.
            val buyConstrain = remember(listRef) {
                BuyConstrainLambda(listRef)
            }
            val buyConstrained = modifier.constrainAs(buyRef, buyConstrain)
            // The 22.dp value here and in the background call below are separate literals, so change
            // them together to keep both shapes equal.
            val buyClipped = buyConstrained.clip(RoundedCornerShape(22.dp))
            val buyGradientColors = listOf(
                Color(4293872683L),
                Color(4294871112L)
            )
            // A linearGradient given only colors runs from the element's top-left corner to its
            // bottom-right by default.
            val buyBrush = Brush.linearGradient(buyGradientColors)
            val buyBackground = buyClipped.background(
                buyBrush,
                RoundedCornerShape(22.dp)
            )
            // A new action is built on every pass, unlike the cached ones. It runs onDismiss first
            // and then reports the item at selectedIndex.
            val buyAction = ItemClickAction(onDismiss, onSelect, items, selectedIndex)
            // clickable comes after clip and background, so the click indication is bounded by the
            // 22dp rounded shape; no label or role is set.
            val buyClickable = buyBackground.clickable(
                true,
                null,
                null,
                buyAction,
            )
            // Padding comes last, so the 8dp above and below the text lies inside both the
            // gradient and the click area.
            val buyModifier = buyClickable.padding(vertical = 8.dp)
            val buyFontSize = 16.sp
            val mediumWeight = FontWeight.Medium
            Text(
                buyText,
                buyModifier,
                Color.White,
                buyFontSize,
                null,
                mediumWeight,
                null,
                TextUnit.Unspecified,
                null,
                TextAlign.Center,
                TextUnit.Unspecified,
                TextOverflow.Clip,
                true,
                Int.MAX_VALUE,
                1,
                null,
            )
            val noThanksText = stringResource(2131755321)
            // Keyed on buyRef; this element spans from 8dp under the gradient button to 28dp above
            // the parent's bottom.
            val noThanksConstrain = remember(buyRef) {
                NoThanksConstrainLambda(buyRef)
            }
            val noThanksConstrained =
                modifier.constrainAs(noThanksRef, noThanksConstrain)
            val noThanksClipped = noThanksConstrained.clip(RoundedCornerShape(22.dp))
            // The border uses the same 22dp shape as the clip, so the 1dp outline follows the
            // rounded corners.
            val noThanksBorder = noThanksClipped.border(
                1.0.dp,
                Color(4293059298L),
                RoundedCornerShape(22.dp)
            )
            // Keyed on onDismiss, so a new callback replaces the stored wrapper on the next pass.
            val dismissAction = remember(onDismiss) {
                InvokeWrapperAction(onDismiss)
            }
            // This button has no background, so only the border and text show, and a click only
            // calls onDismiss through the cached wrapper.
            val noThanksClickable = noThanksBorder.clickable(
                true,
                null,
                null,
                dismissAction,
            )
            val noThanksModifier = noThanksClickable.padding(vertical = 8.dp)
            val noThanksFontSize = 16.sp
            // Shares mediumWeight and the 16sp size with the gradient button's text, so both
            // labels match.
            Text(
                noThanksText,
                noThanksModifier,
                ThemeColors.outlinedButtonTextColor,
                noThanksFontSize,
                null,
                mediumWeight,
                null,
                TextUnit.Unspecified,
                null,
                TextAlign.Center,
                TextUnit.Unspecified,
                TextOverflow.Clip,
                true,
                Int.MAX_VALUE,
                1,
                null,
            )
        }
    }
}
