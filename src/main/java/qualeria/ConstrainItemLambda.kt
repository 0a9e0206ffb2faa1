package qualeria

import app.prefs.b_2
import m2.b0_2
import m2.i_2
import m2.j_2

/**
 * Depends on reference, so MineSectionLambda rebuilds it whenever iconRef changes.
 */
val ConstrainItemLambda = fun(reference: j_2): (i_2) -> Unit = {
    b0_2.e(it.e, reference.c, 0.0f, 6)
    b0_2.e(it.g, reference.e, 0.0f, 6)
    b_2.c(it.d, reference.d, 16f, 4)
}
