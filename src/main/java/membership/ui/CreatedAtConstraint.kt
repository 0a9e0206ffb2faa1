package membership.ui

import app.prefs.b_2
import m2.ConstrainScope
import m2.ConstrainedLayoutReference
import m2.a0_2
import m2.w_2

class CreatedAtConstraint(
    private val anchorRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Ties to anchorRef twice, through f and through b with 10f, plus 22f against scope.c.b.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.h.a(
            anchorRef.f,
            0.0f,
            0.0f
        )

        b_2.c(
            scope.d,
            scope.c.b,
            22f,
            4
        )

        b_2.c(
            scope.f,
            anchorRef.b,
            10f,
            4
        )

        scope.e(a0_2(w_2.a))
    }
}
