package app.dialog

import a0.j1_2
import com.ellerix.membership.api.bean.IncrementServiceBean
import l0.m1_2
import l0.v2_2
import m2.d0_2
import p1.i0_2

/**
 * Root of the dialog layout. It creates the objects kept across passes and hands them to
 * PlanContentLambda together with the caller's callbacks.
 */
class PlanScreenLambda(
    val title: String,
    val flags: Int,
    val onClick: Function0<Unit>,
    val buyList: List<IncrementServiceBean>,
    val selectedIndex: m1_2<Int>,
    val onSelect: Function1<IncrementServiceBean, Unit>
) : Function2<l0.i_2, Int, Unit> {
    override fun invoke(composer: l0.i_2, changed: Int) {
        // Skip recomposition when nothing changed and skipping is allowed
        if ((changed and 0xb) == 2 && composer.q()) {
            composer.w()
        } else {
            val modifier = j1_2.g(w0.i_2.a_2.a, 26.0f, 0.0f, 2)
            composer.e(-270267587)
            composer.e(-3687241)
            // Each of the three objects below is created only when composer.f() returns the
            // l0.i_2.a_2.a sentinel, and is reused on later passes.
            var measurer = composer.f()
            val empty = l0.i_2.a_2.a
            if (measurer === empty) {
                measurer = d0_2()
                composer.z(measurer)
            }
            composer.C()
            val constraintLayout = measurer as d0_2
            composer.e(-3687241)
            var scope = composer.f()
            if (scope === empty) {
                scope = m2.r_2()
                composer.z(scope)
            }
            composer.C()
            val layoutState = scope as m2.r_2
            composer.e(-3687241)
            var remeasureState = composer.f()
            if (remeasureState === empty) {
                remeasureState = v2_2.e(false)
                composer.z(remeasureState)
            }
            composer.C()
            @Suppress("UNCHECKED_CAST")
            val pair = m2.p.b(layoutState, remeasureState as m1_2<Boolean>, constraintLayout, composer)
            val policy = pair.component1() as i0_2
            @Suppress("UNCHECKED_CAST")
            val clickableAction = pair.component2() as Function0<Unit>
            p1.u_2.a(
                v1.o_2.a(modifier, false, SemanticsLambda(constraintLayout)),
                s0.b_2.b(
                    composer,
                    -819894182,
                    PlanContentLambda(
                        layoutState,
                        clickableAction,
                        title,
                        flags,
                        onClick,
                        buyList,
                        selectedIndex,
                        onSelect
                    )
                ),
                policy,
                composer,
                48,
                0
            )
            composer.C()
        }
    }
}
