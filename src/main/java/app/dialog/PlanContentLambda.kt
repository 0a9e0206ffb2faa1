package app.dialog

import a0.a2_2
import a0.j1_2
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.t2_2
import app.theme.ThemeColors
import b1.b0_2
import b1.d0_2
import b1.k0_2
import com.ellerix.membership.api.bean.BuyBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import j0.f2_2
import l0.m1_2
import x.h3_2
import x.t1_2
import x.y_2

/**
 * Draws the dialog body from the six refs. Each ref read from refs is bound to one element, so
 * swapping two reads moves the elements.
 */
class PlanContentLambda(
    val layoutState: m2.r_2,
    val onBuy: Function0<Unit>,
    val title: String,
    val flags: Int,
    val onRestore: Function0<Unit>,
    val items: List<IncrementServiceBean>,
    val selectedIndex: m1_2<Int>,
    val onSelect: Function1<IncrementServiceBean, Unit>
) : Function2<l0.i_2, Int, Unit> {
    override fun invoke(composer: l0.i_2, changed: Int) {
        // Skip recomposition when nothing changed and skipping is allowed
        if (((changed and 0xb) xor 2) == 0 && composer.q()) {
            composer.w()
        } else {
            layoutState.d()
            val refs = layoutState.c()
            val backgroundRef = refs.a()
            val iconRef = refs.b()
            val titleRef = refs.c()
            val listRef = refs.d()
            val buyRef = refs.e()
            val restoreRef = refs.f()
            val modifier = w0.i_2.a_2.a
            a0.l_2.a(
                x.i_2.b(
                    m2.r_2.a(
                        modifier,
                        backgroundRef,
                        ConstrainTopLambda.instance
                    ),
                    b0_2.d,
                    e0.f_2.a(16)
                ),
                composer,
                0
            )
            t1_2.a(
                u1.c_2.a(2131231114, composer),
                null,
                m2.r_2.a(modifier, iconRef, ConstrainBaselineLambda.instance),
                null,
                p1.f_2.a_2.b,
                0.0f,
                null,
                composer,
                24632,
                104
            )
            // A new CircleConstrainLambda is built only when composer.F(iconRef) is true or
            // composer.f() returns the l0.i_2.a_2.a sentinel. Otherwise the stored object is
            // reused.
            composer.e(1157296644)
            val circle = composer.F(iconRef)
            var circleConstrain = composer.f()
            if (circle || circleConstrain === l0.i_2.a_2.a) {
                circleConstrain = CircleConstrainLambda(iconRef)
                composer.z(circleConstrain)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val layoutOptions = m2.r_2.a(
                modifier,
                titleRef,
                circleConstrain as Function1<m2.i_2, Unit>
            )
            f2_2.c(
                title,
                layoutOptions,
                ThemeColors.titleTextColor,
                j2.n_2.b(18),
                null,
                null,
                null,
                0L,
                null,
                i2.i_2(3),
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                (flags and 0xe) or 0xd80,
                0,
                65008
            )
            composer.e(511388516)
            // The non-short-circuit or makes both F calls run on every pass. That keeps the call
            // sequence identical whichever ref changed.
            val pair = composer.F(titleRef) or composer.F(buyRef)
            var pairConstrain = composer.f()
            if (pair || pairConstrain === l0.i_2.a_2.a) {
                pairConstrain = PairConstrainLambda(titleRef, buyRef)
                composer.z(pairConstrain)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val constrainedLayout02 = h3_2.b(
                m2.r_2.a(modifier, listRef, pairConstrain as Function1<m2.i_2, Unit>),
                h3_2.a(composer)
            )
            // Column node: measure policy, composition locals and content
            composer.e(-483455358)
            val columnPolicy = a0.s_2.a(a0.f_2.c, w0.a_2.a_3.h, composer)
            composer.e(-1323940314)
            val density = composer.E(a1_2.e_4) as j2.c_2
            val layoutDirection = composer.E(a1_2.k_3) as j2.l_2
            val viewConfiguration = composer.E(a1_2.o_3) as t2_2
            val nodeFactory = r1.f_2.a_2.b_4
            val skippableContent = p1.u_2.b(constrainedLayout02)
            if (composer.t() !is l0.d_2) {
                l0.g_2.a()
            }
            composer.p()
            if (composer.l()) {
                composer.u(nodeFactory)
            } else {
                composer.y()
            }
            composer.r()
            l0.h3_2.a(composer, columnPolicy, r1.f_2.a_2.e_4)
            l0.h3_2.a(composer, density, r1.f_2.a_2.d_4)
            l0.h3_2.a(composer, layoutDirection, r1.f_2.a_2.f)
            androidx.fragment.app.a_2.d(
                0,
                skippableContent,
                a0.f2_2.f(composer, viewConfiguration, r1.f_2.a_2.g, composer, "composer", composer),
                composer,
                2058660585,
                -1163856341
            )
            // A row is drawn only when the buy list is non-null and has a first element. Skipped
            // items still take an index, so selectedIndex can point at an item with no visible
            // row.
            items.forEachIndexed { index, item ->
                composer.e(-220322869)
                val buyList = item.getBuyList()
                val date: BuyBean? = buyList?.getOrNull(0)
                // Both branches end with one composer.C(), which closes the composer.e(-220322869)
                // opened for this item.
                if (buyList != null && date != null) {
                    val intOrNull: Int? = date.getFuncName().toIntOrNull()
                    composer.e(-220322583)
                    // Example: funcName "3" formats the count with the permission name. "0", "-1"
                    // or "abc" fall back to the permission name alone.
                    val name = if (intOrNull != null && intOrNull > 0) {
                        val getString = u1.d_2.a(composer).getString(
                            2131755057,
                            *arrayOf(
                                intOrNull,
                                item.getPermissionsName()
                            )
                        )
                        // The "s" is added only for counts above 1 with permission name "device".
                        // For example, "2" gets it and "1" does not.
                        val s = if (intOrNull > 1 && item.getPermissionsName() == "device") {
                            StringBuilder(getString).append("s").toString()
                        } else {
                            getString
                        }
                        s
                    } else {
                        item.getPermissionsName()
                    }
                    composer.C()
                    val actualPriceText = date.getActualPriceText()
                    // Only the row whose position equals selectedIndex.value is drawn as selected.
                    val selected = selectedIndex.value == index
                    val itemModifier = j1_2.g(a2_2.e(w0.i_2.a_2.a), 0.0f, 3.0f, 1)
                    composer.e(511388516)
                    // Keyed on both the state and the index, so each row keeps its own
                    // SelectIndexAction.
                    val indexChanged = composer.F(selectedIndex) or composer.F(index)
                    var selectAction = composer.f()
                    if (indexChanged || selectAction === l0.i_2.a_2.a) {
                        selectAction = SelectIndexAction(index, selectedIndex)
                        composer.z(selectAction)
                    }
                    composer.C()
                    @Suppress("UNCHECKED_CAST")
                    PlanOptionItem(
                        actualPriceText,
                        name,
                        selected,
                        itemModifier,
                        selectAction as Function0<Unit>,
                        composer,
                        3072
                    )
                    composer.C()
                } else {
                    composer.C()
                }
            }
            // These closing calls pair with the group calls opened around the column. Their count
            // and order must stay as shown.
            composer.C()
            composer.C()
            composer.D()
            composer.C()
            composer.C()
            val string = u1.e_2.a(2131755085, composer)
            composer.e(1157296644)
            val j5Ref = composer.F(listRef)
            var endConstrain = composer.f()
            if (j5Ref || endConstrain === l0.i_2.a_2.a) {
                endConstrain = ConstrainEndLambda(listRef)
                composer.z(endConstrain)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val constraintLayout2 = m2.r_2.a(modifier, buyRef, endConstrain as Function1<m2.i_2, Unit>)
            // The 22.0f value here and in the x.i_2.a call below are separate literals, so change
            // them together to keep both shapes equal.
            val constraintLayout3 = y0.e_2.a(constraintLayout2, e0.f_2.a(22.0f))
            val constraintLayout4 = listOf(
                b0_2(d0_2.c(4293872683L)),
                b0_2(d0_2.c(4294871112L))
            )
            val brush2 = k0_2(constraintLayout4, null, a1.d_2.c, a1.d_2.d, 0)
            val successButton = x.i_2.a(
                constraintLayout3,
                brush2,
                e0.f_2.a(22.0f),
                4
            )
            // A new action is built on every pass, unlike the cached ones. It runs onRestore first
            // and then reports the item at selectedIndex.
            val invoke = ItemClickAction(onRestore, onSelect, items, selectedIndex)
            val clicked = y_2.d(
                successButton,
                false,
                invoke,
                7
            )
            val modifier2 = j1_2.g(clicked, 0.0f, 8.0f, 1)
            val b3 = j2.n_2.b(16)
            val q2 = c2.q_2.f
            f2_2.c(
                string,
                modifier2,
                b0_2.d,
                b3,
                null,
                q2,
                null,
                0L,
                null,
                i2.i_2(3),
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                200064,
                0,
                64976
            )
            val string2 = u1.e_2.a(2131755321, composer)
            composer.e(1157296644)
            val buyChanged = composer.F(buyRef)
            var bottomConstrain = composer.f()
            if (buyChanged || bottomConstrain === l0.i_2.a_2.a) {
                bottomConstrain = ConstrainBottomLambda(buyRef)
                composer.z(bottomConstrain)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val routes =
                m2.r_2.a(modifier, restoreRef, bottomConstrain as Function1<m2.i_2, Unit>)
            val lightRouteHelper = y0.e_2.a(routes, e0.f_2.a(22.0f))
            val backgroundModifier = x.r_2.b(
                lightRouteHelper,
                1.0f,
                d0_2.c(4293059298L),
                e0.f_2.a(22.0f)
            )
            composer.e(1157296644)
            // Keyed on onRestore, so a new callback replaces the stored wrapper on the next pass.
            val restoreChanged = composer.F(onRestore)
            var restoreAction = composer.f()
            if (restoreChanged || restoreAction === l0.i_2.a_2.a) {
                restoreAction = InvokeWrapperAction(onRestore)
                composer.z(restoreAction)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val synapseRouteModifier = y_2.d(
                backgroundModifier,
                false,
                restoreAction as Function0<Unit>,
                7
            )
            val paddingAction = j1_2.g(synapseRouteModifier, 0.0f, 8.0f, 1)
            val b4 = j2.n_2.b(16)
            f2_2.c(
                string2,
                paddingAction,
                ThemeColors.outlinedButtonTextColor,
                b4,
                null,
                q2,
                null,
                0L,
                null,
                i2.i_2(3),
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                200064,
                0,
                64976
            )
        }
    }
}
