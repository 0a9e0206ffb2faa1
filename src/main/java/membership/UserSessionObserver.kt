package membership

import kotlinx.coroutines.flow.collectLatest
import p8.f

internal class UserSessionObserver(private val client: MembershipClient) {

    suspend fun observe() {
        // collectLatest cancels handling of an earlier user as soon as a newer one arrives.
        f(client.userCache.memberStore).collectLatest { user ->
            UserChangeHandler(client).handle(user)
        }
    }
}
