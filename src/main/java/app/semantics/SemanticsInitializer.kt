package app.semantics

import app.semanticscore.SemanticsBuilder
import app.semanticscore.SemanticsConfig
import app.semanticstree.SemanticsScope

/**
 * Usable wherever a (SemanticsScope) -> Unit is expected; the config is fixed at construction.
 */
class SemanticsInitializer(@JvmField val config: SemanticsConfig) : (SemanticsScope) -> Unit {

    override fun invoke(scope: SemanticsScope) {
        SemanticsBuilder.applyConfig(scope, config)
    }
}
