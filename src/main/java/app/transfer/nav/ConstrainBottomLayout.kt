package app.transfer.nav

public class ConstrainBottomLayout(private val refs: m2.j_2) : Function1<m2.i_2, Unit> {
    /**
     * Unlike ConstraintBlockDefaults, the reference targets come from refs, not from c.
     */
    public override fun invoke(c: m2.i_2) {
        m2.b0_2.e(c.e, refs.e, 10f, 4)
        h7.b_2.c(c.f, refs.d, 0f, 6)
    }
}
