/*
 * Adapts a no-argument lambda into a function-typed object that runs it.
 */
package membership.ui

class CallbackWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() { action() }
}
