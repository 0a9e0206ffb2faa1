package membership.ui

/**
 * Links to three separate references; only the pivotRef link carries a 10f offset.
 */
class LayoutConstraintsLambda(
    val anchorRef: m2.j_2,
    val pivotRef: m2.j_2,
    val targetRef: m2.j_2
) : (m2.i_2) -> Unit {
    override fun invoke(constrainAs: m2.i_2) {
        h7.b_2.c(constrainAs.d, anchorRef.b, 0f, 6)
        m2.b0_2.e(constrainAs.e, pivotRef.e, 10f, 4)
        h7.b_2.c(constrainAs.f, targetRef.b, 0f, 6)
        constrainAs.e(m2.a0_2(m2.w_2.a))
    }
}
