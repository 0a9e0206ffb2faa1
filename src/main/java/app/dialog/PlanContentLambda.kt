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
 * Draws the dialog body from the six refs. Each ref read from refs is bound to one element, so
 * swapping two reads moves the elements.
 */
class PlanContentLambda(
    val layoutState: ConstraintLayoutScope,
    val title: String,
    val flags: Int,
    val onRestore: Function0<Unit>,
    val items: List<IncrementServiceBean>,
    val selectedIndex: MutableState<Int>,
    val onSelect: Function1<IncrementServiceBean, Unit>
) {
    @Composable
    fun invoke() {
        with(layoutState) {
            val refs = layoutState.createRefs()
            val backgroundRef = refs.component1()
            val iconRef = refs.component2()
            val titleRef = refs.component3()
            val listRef = refs.component4()
            val buyRef = refs.component5()
            val restoreRef = refs.component6()
            val modifier = Modifier
            // The white card starts 79dp down, so the header image overlaps its top edge.
            Box(
                modifier.constrainAs(
                    backgroundRef,
                    ConstrainTopLambda.instance
                ).background(
                    Color.White,
                    RoundedCornerShape(16)
                ),
            )
            Image(
                painterResource(2131231114),
                null,
                modifier.constrainAs(iconRef, ConstrainBaselineLambda.instance),
                Alignment.Center,
                ContentScale.FillWidth,
                DefaultAlpha,
                null,
            )
            // A new CircleConstrainLambda is built only when iconRef changes or nothing is
            // remembered yet. Otherwise the stored object is
            // reused.
            val circleConstrain = remember(iconRef) {
                CircleConstrainLambda(iconRef)
            }
            val layoutOptions = modifier.constrainAs(
                titleRef,
                circleConstrain
            )
            Text(
                title,
                layoutOptions,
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
            val pairConstrain = remember(titleRef, buyRef) {
                PairConstrainLambda(titleRef, buyRef)
            }
            val constrainedLayout02 = modifier.constrainAs(listRef, pairConstrain).verticalScroll(
                rememberScrollState()
            )
            // Column node: measure policy, composition locals and content
            Column(constrainedLayout02) {
                // A row is drawn only when the buy list is non-null and has a first element. Skipped
                // items still take an index, so selectedIndex can point at an item with no visible
                // row.
                items.forEachIndexed { index, item ->
                    val buyList = item.buyList
                    val date: BuyBean? = buyList?.getOrNull(0)
                    if (buyList != null && date != null) {
                        val intOrNull: Int? = date.funcName.toIntOrNull()
                        // Example: funcName "3" formats the count with the permission name. "0", "-1"
                        // or "abc" fall back to the permission name alone.
                        val name = if (intOrNull != null && intOrNull > 0) {
                            val getString = LocalContext.current.resources.getString(
                                2131755057,
                                *arrayOf(
                                    intOrNull,
                                    item.permissionsName
                                )
                            )
                            // The "s" is added only for counts above 1 with permission name "device".
                            // For example, "2" gets it and "1" does not.
                            val s = if (intOrNull > 1 && item.permissionsName == "device") {
                                StringBuilder(getString).append("s").toString()
                            } else {
                                getString
                            }
                            s
                        } else {
                            item.permissionsName
                        }
                        val actualPriceText = date.actualPriceText
                        // Only the row whose position equals selectedIndex.value is drawn as selected.
                        val selected = selectedIndex.value == index
                        val itemModifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)
                        // Keyed on both the state and the index, so each row keeps its own
                        // SelectIndexAction.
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
            val string = stringResource(2131755085)
            val endConstrain = remember(listRef) {
                ConstrainEndLambda(listRef)
            }
            val constraintLayout2 = modifier.constrainAs(buyRef, endConstrain)
            // The 22.dp value here and in the background call below are separate literals, so change
            // them together to keep both shapes equal.
            val constraintLayout3 = constraintLayout2.clip(RoundedCornerShape(22.dp))
            val constraintLayout4 = listOf(
                Color(4293872683L),
                Color(4294871112L)
            )
            val brush2 = Brush.linearGradient(constraintLayout4)
            val successButton = constraintLayout3.background(
                brush2,
                RoundedCornerShape(22.dp)
            )
            // A new action is built on every pass, unlike the cached ones. It runs onRestore first
            // and then reports the item at selectedIndex.
            val invoke = ItemClickAction(onRestore, onSelect, items, selectedIndex)
            val clicked = successButton.clickable(
                true,
                null,
                null,
                invoke,
            )
            val modifier2 = clicked.padding(vertical = 8.dp)
            val b3 = 16.sp
            val q2 = FontWeight.Medium
            Text(
                string,
                modifier2,
                Color.White,
                b3,
                null,
                q2,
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
            val string2 = stringResource(2131755321)
            val bottomConstrain = remember(buyRef) {
                ConstrainBottomLambda(buyRef)
            }
            val routes =
                modifier.constrainAs(restoreRef, bottomConstrain)
            val lightRouteHelper = routes.clip(RoundedCornerShape(22.dp))
            val backgroundModifier = lightRouteHelper.border(
                1.0.dp,
                Color(4293059298L),
                RoundedCornerShape(22.dp)
            )
            // Keyed on onRestore, so a new callback replaces the stored wrapper on the next pass.
            val restoreAction = remember(onRestore) {
                InvokeWrapperAction(onRestore)
            }
            val synapseRouteModifier = backgroundModifier.clickable(
                true,
                null,
                null,
                restoreAction,
            )
            val paddingAction = synapseRouteModifier.padding(vertical = 8.dp)
            val b4 = 16.sp
            Text(
                string2,
                paddingAction,
                ThemeColors.outlinedButtonTextColor,
                b4,
                null,
                q2,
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
