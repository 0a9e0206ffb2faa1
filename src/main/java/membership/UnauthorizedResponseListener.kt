/*
 * When a response body is an API wrapper with code 401, 402 or 405, launches a session clear on
 * the client's scope. It then invokes the account repository's cancel callback, if one is set,
 * without waiting for that clear to finish.
 */
package membership

import app.net.Listener as OnResponseListener
import com.mfccgroup.android.httpclient.adapter.API
import kotlinx.coroutines.launch
import okhttp3.Request

internal class UnauthorizedResponseListener(
    private val client: MembershipClient,
) : OnResponseListener {

    override fun <Data> onResponse(request: Request, data: Data) {
        if (data is API<*>) {
            val code = data.code
            if (code == 401 || code == 402 || code == 405) {
                client.scope.launch { SessionClearer(client).clear() }
                client.accountRepository.cancelCallback?.invoke()
            }
        }
    }
}
