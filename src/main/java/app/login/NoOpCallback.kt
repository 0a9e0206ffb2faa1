/*
 * A shared do-nothing callback for arguments that require a lambda.
 */
package app.login

object NoOpCallback : () -> Unit {
    override fun invoke() { }

}
