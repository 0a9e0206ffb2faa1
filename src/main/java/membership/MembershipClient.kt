/*
 * Holds the shared state of the membership layer: context, product id, URL and cart-browser
 * callbacks, a main-thread coroutine scope, the MembershipStore, a Retrofit client, the lazy API
 * service and three repositories. The Retrofit client signs requests through TokenProvider, and
 * each repository is given this client. Properties initialize top to bottom, and init then runs
 * last. It starts watching the account's user and registers a listener that clears the session on
 * unauthorized responses. logout only clears the stored session.
 */
package membership

import android.content.Context
import app.billing.repo.AccountRepository
import app.billing.repo.FileUploadRepository
import app.billing.repo.MembershipRepository
import app.billing2.MembershipStore
import app.net.ApiClient
import app.signing.TokenSignInterceptor
import com.ellerix.membership.api.MembershipRemoteDataSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableDeferred
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import app.net.ApiCallAdapterFactory

class MembershipClient internal constructor(
    val appContext: Context,
    val productId: String,
    val urlResolver: (String) -> String,
    val iCartBrowser: (String, CompletableDeferred<Unit>) -> Unit,
) {
    val scope = MainScope()

    val repository = MembershipStore(appContext)

    /**
     * The builder reads this value once during construction, so assigning baseUrl later does not
     * change the retrofit built below.
     */
    var baseUrl = AppConfig.baseUrl
    val retrofit = ApiClient.Builder()
        .addInterceptor(TokenSignInterceptor(TokenProvider(this)))
        .logEnabled(AppConfig.ENABLE_LOG)
        .baseUrl(baseUrl)
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .addConverterFactory(Retrofit2ConverterFactory.create())
        .build()

    val apiService: MembershipRemoteDataSource by lazy(ApiServiceProvider(this))

    val accountRepository = AccountRepository(this)
    val membershipRepository = MembershipRepository(this)
    val fileUploadRepository = FileUploadRepository(this)

    var language = "EN"

    /**
     * This block follows all property initializers, which run in order, so accountRepository and retrofit
     * already exist here.
     */
    init {
        scope.launch { UserSessionObserver(this@MembershipClient).observe() }
        retrofit.addResponseListener(UnauthorizedResponseListener(this))
    }

    /**
     * Ends the session on this device: clears the stored user and member.
     */
    suspend fun logout() {
        repository.clearSession()
    }
}
