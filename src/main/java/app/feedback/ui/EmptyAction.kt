/*
 * A shared no-op callback, used as ProgressDialog's default dismiss action.
 */
package app.feedback.ui

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
