/*
 * Another singleton () -> Unit that does nothing when invoked, like EmptyAction.
 */
package privacy

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
