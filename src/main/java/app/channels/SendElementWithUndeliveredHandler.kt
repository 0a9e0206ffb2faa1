package app.channels

import concurrency.callUndeliveredElementCatchingException
import coroutines.CancellableContinuationImpl
import coroutines.handleCoroutineException

/**
 * Send node that hands its element to [onUndeliveredElement] once the node
 * has been removed.
 */
class SendElementWithUndeliveredHandler<E>(
    element: E,
    continuation: CancellableContinuationImpl<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : SendElement<E>(element, continuation) {

    override fun remove(): Boolean {
        // The handler runs only when this call actually removed the node, so the element is
        // reported once for that removal.
        if (!super.remove()) return false
        callUndeliveredHandler()
        return true
    }

    override fun callUndeliveredHandler() {
        val context = continuation.context
        // Exceptions from the handler are caught and routed to the coroutine's exception handling
        // rather than escaping from remove.
        val exception = callUndeliveredElementCatchingException(onUndeliveredElement, element, null)
        if (exception != null) {
            handleCoroutineException(context, exception)
        }
    }
}
