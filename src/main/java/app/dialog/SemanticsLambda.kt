package app.dialog

import m2.d0_2
import m2.f0_2
import v1.a0_2

class SemanticsLambda(val scope: d0_2) : Function1<a0_2, Unit> {
    override fun invoke(
        semanticsScope: a0_2
    ) {
        // Uses the scope captured at construction on every call.
        f0_2.a(semanticsScope, this.scope)
    }
}
