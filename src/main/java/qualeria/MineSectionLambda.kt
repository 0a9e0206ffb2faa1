package qualeria

import a0.a2_2
import b1.d0_2
import j0.f2_2
import j0.q_2
import j2.n_2
import m2.r_2
import x.t1_2

val MineSectionLambda = fun(
    scope: r_2,
    onChanged: () -> Unit,
    iconRes: Int,
    changed: Int,
    title: String,
): (l0.i_2, Int) -> Unit = { composer, changedFlags ->
    if ((changedFlags and 0xb xor 2) == 0 && composer.q()) {
        composer.w()
    } else {
        scope.d()
        val refs = scope.c()
        val iconRef = refs.a()
        val titleRef = refs.b()
        val endIconRef = refs.c()
        val dividerRef = refs.d()
        val painter = u1.c_2.a(iconRes, composer)
        val modifier = w0.i_2.a_2.a
        t1_2.a(painter, null, a2_2.h(r_2.a(modifier, iconRef, ConstrainTopLambda), 24f), null, null, 0.0f, null, composer, 56, 120)

        // Title constraints are remembered and rebuilt only when the icon reference changes.
        composer.e(1157296644)
        val iconChanged = composer.F(iconRef)
        var titleConstraints = composer.f()
        // A stored value equal to l0.i_2.a_2.a also triggers building, as on the first run.
        if (iconChanged || titleConstraints == l0.i_2.a_2.a) {
            titleConstraints = ConstrainItemLambda(iconRef)
            composer.z(titleConstraints)
        }
        composer.C()
        // The cast relies on this slot having been filled with a ConstrainItemLambda result above.
        val titleModifier = r_2.a(modifier, titleRef, titleConstraints as (m2.i_2) -> Unit)
        val fontSize = n_2.b(16)
        val color = f7.a_2.h
        // The flag groups as ((changed shr 3) and 0xe) or 0xd80. For example, changed 0x30 gives
        // 6, so 0xd86 is passed.
        f2_2.c(
            title, titleModifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
            composer, changed shr 3 and 0xe or 0xd80, 0, 65520
        )
        t1_2.a(u1.c_2.a(2131231084, composer), null, r_2.a(modifier, endIconRef, ConstrainBottomLambda), null, null, 0.0f, null, composer, 56, 120)

        // Divider constraints are remembered as well, keyed on the icon reference.
        composer.e(1157296644)
        val iconChangedForDivider = composer.F(iconRef)
        var dividerConstraints = composer.f()
        if (iconChangedForDivider || dividerConstraints == l0.i_2.a_2.a) {
            dividerConstraints = ConstrainEndLambda(iconRef)
            composer.z(dividerConstraints)
        }
        composer.C()
        val dividerModifier = r_2.a(modifier, dividerRef, dividerConstraints as (m2.i_2) -> Unit)
        q_2.a(1, 432, 0, d0_2.c(4294111986L), composer, dividerModifier)
    }
}
