package qualeria

import m2.d0_2
import m2.f0_2
import v1.a0_2

/**
 * Hands each receiver, together with the captured measurer, to f0_2.a.
 */
val SemanticsLambda = fun(measurer: d0_2): (a0_2) -> Unit = {
    f0_2.a(it, measurer)
}
