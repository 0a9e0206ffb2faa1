package qualeria

import app.prefs.b_2
import m2.a0_2
import m2.b0_2
import m2.i_2
import m2.j_2
import m2.w_2

/**
 * Captures reference, so callers remember it keyed on iconRef.
 */
val ConstrainEndLambda = fun(reference: j_2): (i_2) -> Unit = {
    b_2.c(it.d, it.c.b, 16f, 4)
    b_2.c(it.f, it.c.d, 16f, 4)
    b0_2.e(it.e, reference.e, 15f, 4)
    it.e(a0_2(w_2.a))
}
