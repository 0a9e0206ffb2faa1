package membership

internal class SessionLoader(private val client: MembershipClient) {

    /**
     * Only clears the stored session through the repository.
     */
    suspend fun load() {
        client.repository.clearSession()
    }
}
