package qualeria

import app.prefs.b_2
import m2.b0_2
import m2.i_2

/**
 * Reads only the receiver's own fields, so one shared instance serves every row.
 */
val ConstrainTopLambda: (i_2) -> Unit = {
    b0_2.e(it.e, it.c.c, 15f, 4)
    b_2.c(it.d, it.c.b, 16f, 4)
}
