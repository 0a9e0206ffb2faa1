/*
 * Supplies the client's lazily created MembershipRemoteDataSource by reusing the proxy stored in
 * the Retrofit holder's services map. On the first call it creates the proxy with Retrofit and
 * stores it in that map.
 */
package membership

import com.ellerix.membership.api.MembershipRemoteDataSource

internal class ApiServiceProvider(
    private val client: MembershipClient,
) : Function0<MembershipRemoteDataSource> {

    override fun invoke(): MembershipRemoteDataSource {
        val apiClient = client.retrofit
        // Create the service proxy once and cache it
        if (!apiClient.services.containsKey(MembershipRemoteDataSource::class.java)) {
            apiClient.services[MembershipRemoteDataSource::class.java] =
                apiClient.retrofit.create(MembershipRemoteDataSource::class.java)
        }
        return apiClient.services[MembershipRemoteDataSource::class.java] as MembershipRemoteDataSource
    }
}
