/*
 * Follows the account repository's user flow, skipping equal consecutive values. A newer user
 * cancels any unfinished handle call.
 */
package membership

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class UserSessionObserver(private val client: MembershipClient) {

    suspend fun observe() {
        client.accountRepository.user.distinctUntilChanged().collectLatest { user ->
            UserChangeHandler(client).handle(user)
        }
    }
}
