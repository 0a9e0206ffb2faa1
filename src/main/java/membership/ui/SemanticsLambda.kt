package membership.ui

/**
 * Passes the semantics receiver and layoutRef on to m2.f0_2.a.
 */
class SemanticsLambda(val layoutRef: m2.d0_2) : (v1.a0_2) -> Unit {
    override fun invoke(semantics: v1.a0_2) {
        m2.f0_2.a(semantics, layoutRef)
    }
}
