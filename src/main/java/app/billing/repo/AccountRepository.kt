/*
 * Wraps the membership client's API calls for login, member lookup and account activation, and
 * saves successful results into the client's repository stores. Each call returns the API result
 * unchanged. Only a successful payload is passed to saveUser or saveMember. The user and member
 * flows read those stores' data, so they then emit the new values. A failed result skips saving
 * and leaves stored state as it was.
 */
package app.billing.repo

import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.UserBean
import com.mfccgroup.android.httpclient.adapter.API
import app.billing2.MemberFlow
import app.billing2.UserBeanFlow
import membership.MembershipClient
import kotlinx.coroutines.flow.first

class AccountRepository internal constructor(val client: MembershipClient) {
    val api = client.apiService
    val productId = client.productId
    val repository = client.repository
    /**
     * The user and member flows wrap the stores' data streams, so they reflect whatever saveUser
     * and saveMember last wrote.
     */
    val user = UserBeanFlow(repository.userStore.data)
    val member = MemberFlow(repository.memberStore.data)
    var cancelCallback: (() -> Unit)? = null

    /** The stored user's token, empty when nobody is logged in. */
    suspend fun token(): String = user.first()?.token.orEmpty()

    /** 登陆 **/
    suspend fun onLoginResult(
        email: String,
        password: String,
        device: String
    ): API<UserBean> {
        val result = api.login(
            email,
            password,
            device,
            productId,
            client.language,
            "phone-app",
            4
        )
        // Returning early on failure keeps any previously stored user in place instead of
        // overwriting it.
        if (!result.isSuccess()) {
            return result
        }
        repository.saveUser(result.getDataOrNull())
        return result
    }

    /** 查询服务 **/
    suspend fun onLoadMember(): API<MemberBean> {
        val result = api.queryMember(productId, null, "phone-app")
        // A failed query leaves the stored member untouched, so the member flow keeps emitting its
        // earlier value.
        if (!result.isSuccess()) {
            return result
        }
        repository.saveMember(result.getDataOrNull())
        return result
    }

    /** 激活服务 **/
    suspend fun onRegister(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        channel: String?,
        device: String
    ): API<UserBean> {
        val result = api.activate(
            email,
            password,
            device,
            firstName,
            lastName,
            productId,
            client.language,
            channel,
            "phone-app",
            client.language
        )
        if (!result.isSuccess()) {
            return result
        }
        // A successful activation stores the returned user the same way login does, so the user
        // flow reflects the new account.
        repository.saveUser(result.getDataOrNull())
        return result
    }
}
