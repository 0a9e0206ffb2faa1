package qualeria

import app.prefs.b_2
import m2.b0_2
import m2.i_2

/**
 * Like ConstrainTopLambda, it takes no reference and is shared across calls.
 */
val ConstrainBottomLambda: (i_2) -> Unit = {
    b_2.c(it.f, it.c.d, 20f, 4)
    b0_2.e(it.e, it.c.c, 0.0f, 6)
    b0_2.e(it.g, it.c.e, 0.0f, 6)
}
