package membership.ui

import m2.ConstrainScope
import m2.ConstrainedLayoutReference
import m2.a0_2
import m2.b0_2
import m2.w_2

/**
 * Also used for the dashed divider under the order number. Its calls and values match
 * StatusIconConstraint, but the two are kept separately.
 */
class RefundIconConstraint(
    private val parent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        b0_2.e(
            scope.e,
            parent.e,
            12f,
            4
        )
        ConstrainScope.c(
            scope,
            scope.c.b,
            scope.c.d,
            26f,
            26f,
            0.0f,
            112
        )
        scope.e(a0_2(w_2.a))
    }
}
