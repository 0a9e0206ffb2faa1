package membership.ui

/**
 * Uses no outside references; both links target fields of constrainAs.c.
 */
object CenterConstraintsLambda : (m2.i_2) -> Unit {
    override fun invoke(constrainAs: m2.i_2) {
        h7.b_2.c(constrainAs.f, constrainAs.c.d, 13f, 4)
        m2.b0_2.e(constrainAs.e, constrainAs.c.c, 10f, 4)
    }
}
