/*
 * A singleton zero-argument function whose call does nothing and returns Unit.
 */
package privacy

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
