package app.channels

import concurrency.Symbol
import coroutines.CancellableContinuation
import coroutines.CancellableContinuationImpl
import coroutines.RESUME_TOKEN
import coroutines.hexAddress
import kotlin.coroutines.resumeWithException

open class SendElement<out E>(
    @JvmField val element: E,
    continuation: CancellableContinuationImpl<Unit>,
) : Send() {
    @JvmField
    val continuation: CancellableContinuation<Unit> = continuation

    final override fun getElement() = element

    final override fun resumeWithException(closed: Closed<*>) {
        // Falls back to ClosedChannelException when no cause was given, so the sender always
        // resumes with an error.
        continuation.resumeWithException(closed.closeCause ?: ClosedChannelException("Channel was closed"))
    }

    final override fun tryResumeSend(): Symbol? {
        // A null from tryResume means the continuation can no longer be resumed, so this sender
        // cannot take the handoff.
        if (continuation.tryResume(Unit, null) == null) return null
        return RESUME_TOKEN
    }

    final override fun completeResumeSend() = continuation.completeResume()

    final override fun toString(): String = "${javaClass.simpleName}@${hexAddress}($element)"
}
