/*
 * Supplies the token to the signing interceptor by blocking the calling thread until
 * GetTokenLambda, run against the client's store, returns.
 */
package membership

import app.billing2.GetTokenLambda
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class TokenProvider internal constructor(
    private val client: MembershipClient,
) : Function0<String> {

    override fun invoke(): String =
        runBlocking(EmptyCoroutineContext, GetTokenLambda(client.repository, null))
}
