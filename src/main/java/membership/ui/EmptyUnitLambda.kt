/*
 * Shared do-nothing callback, usable wherever a () -> Unit value is required.
 */
package membership.ui

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
