/*
 * Copies every key and value stored in a semantics configuration onto the scope it is invoked
 * with, so a configuration can be used as a semantics lambda.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

typealias SemanticsConfig = SemanticsConfiguration
typealias SemanticsScope = SemanticsPropertyReceiver

class SemanticsInitializer(@JvmField val config: SemanticsConfig) : (SemanticsScope) -> Unit {

    override fun invoke(scope: SemanticsScope) {
        // Iterated keys have unknown value types; casting to an Any? key lets each stored value be
        // written back as is.
        @Suppress("UNCHECKED_CAST")
        for ((key, value) in config) scope[key as SemanticsPropertyKey<Any?>] = value
    }
}
