package app.pager

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import m2.d0_2
import m2.f0_2

/**
 * Config is fixed at construction, so every invocation applies the same value.
 */
class PagerSemanticsBlock(private val config: d0_2) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        f0_2.a(semanticsScope, config)
    }

}
