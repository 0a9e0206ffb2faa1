/*
 * Clears the stored session through the client's MembershipStore.
 */
package membership

internal class SessionClearer(private val client: MembershipClient) {

    suspend fun clear() {
        client.repository.clearSession()
    }
}
