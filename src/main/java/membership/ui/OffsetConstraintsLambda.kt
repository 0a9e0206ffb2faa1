package membership.ui

/**
 * Only the first link uses anchorRef; the second is offset 21f.
 */
class OffsetConstraintsLambda(val anchorRef: m2.j_2) : (m2.i_2) -> Unit {
    override fun invoke(constrainAs: m2.i_2) {
        m2.b0_2.e(constrainAs.e, anchorRef.e, 10f, 4)
        h7.b_2.c(constrainAs.f, constrainAs.c.d, 21f, 4)
    }
}
