package app.transfer.nav

/**
 * Stateless singleton, so one shared instance serves every caller.
 */
object ConstraintBlockDefaults : Function1<m2.i_2, Unit> {
    public override fun invoke(c: m2.i_2) {
        m2.b0_2.e(c.e, c.c.c, 0f, 6)
        m2.b0_2.e(c.g, c.c.e, 0f, 6)
        h7.b_2.c(c.f, c.c.d, 16f, 4)
    }
}
