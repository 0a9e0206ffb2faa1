/*
 * Callback object forwarding each invocation to the wrapped onClick function.
 */
package app.dialog

class InvokeWrapperAction(
    val onClick: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke()
    }
}
