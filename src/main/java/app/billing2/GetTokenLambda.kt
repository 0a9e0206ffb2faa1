/*
 * Reads the stored user token once from the user store, for callers that run this as a suspend
 * block.
 */
package app.billing2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

class GetTokenLambda(

    private  val store: MembershipStore,
    // Not used; runBlocking passes its own continuation to invoke.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<String>?,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(coroutineScope: CoroutineScope): String {
        // Takes only the first snapshot; a missing user or token yields an empty string rather
        // than null.
        return UserBeanFlow(store.userStore.data).first()?.token.orEmpty()
    }
}
