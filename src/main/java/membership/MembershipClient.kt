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
import m8.r_2

internal class MembershipClient(
    val appContext: Context,
    val clientName: String,
    val urlResolver: (String) -> String,
    val eventHandler: (String, r_2<Unit>) -> Unit,
) {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failed launch does not cancel
     * the others.
     */
    val scope = MainScope()

    val repository = MembershipStore(appContext)

    /**
     * Read only once, when retrofit is built below. Changing it later leaves retrofit's base URL
     * as it was.
     */
    var baseUrl = "https://orderapi.company.example"
    val retrofit = ApiClient.Builder()
        .addInterceptor(TokenSignInterceptor(TokenProvider(this)))
        .validateEagerly(AppConfig.ENABLE_LOG)
        .baseUrl(baseUrl)
        .build()

    /**
     * Lazy, so the proxy is created on first use rather than during construction.
     */
    val apiService: MembershipRemoteDataSource by lazy(ApiServiceProvider(this))

    val userCache = AccountRepository(this)
    val orderCache = MembershipRepository(this)
    val subscriptionCache = FileUploadRepository(this)

    var language = "EN"

    /**
     * This block follows all property initializers, which run in order, so userCache and retrofit
     * already exist here.
     */
    init {
        scope.launch { UserSessionObserver(this@MembershipClient).observe() }
        retrofit.addResponseListener(UnauthorizedResponseListener(this))
    }
}
