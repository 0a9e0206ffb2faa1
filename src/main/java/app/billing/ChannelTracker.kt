/*
 * Builds one MembershipClient lazily on the first read of client, using the application context, a
 * product id, KeyPrefixer and OpenWebPageAction as its page opener. The first read of
 * accountRepository or membershipRepositoryLazy creates the client too. pendingCallbacks links
 * this object to OpenWebPageAction, which stores deferreds there by URL. getChannelId fetches
 * channel data and returns its utm_source value.
 */
package app.billing

import app.billing.repo.AccountRepository
import app.context.ApplicationHolder
import app.log.LogUtil
import kotlinx.coroutines.CompletableDeferred
import membership.KeyPrefixer
import membership.MembershipClient
import track.AccountClient
import java.util.Locale

object ChannelTracker {

    private val clientLazy = lazy {
        val applicationContext = ApplicationHolder.requireApplication().applicationContext
        val iCartBrowser: ((String, CompletableDeferred<Unit>) -> Unit)? = OpenWebPageAction
        checkNotNull(iCartBrowser) {
            "MembershipClient Builder must be set iCartBrowser support iCart purchase"
        }

        MembershipClient(
            applicationContext,
            "YOUR_PRODUCT_ID",
            KeyPrefixer,
            iCartBrowser
        ).apply {
            val locale = Locale.getDefault()
            LogUtil.logInfo("--Language: ${locale.language}")
            // Maps the device language to the client's code: zh becomes tw, ja becomes jp, and any
            // other code, such as en, is passed through unchanged.
            language = when(locale.language) {
                "zh" -> "tw"
                "ja" -> "jp"
                else -> locale.language
            }
        }
    }


    private val accountRepositoryLazy = lazy {
        // The cancel callback is attached only on the first read, and later reads return the same
        // configured repository.
        client.accountRepository.apply {
            cancelCallback = OpenLoginExpiredAction
        }

    }

    val membershipRepositoryLazy = lazy {

        client.membershipRepository
    }

    val client: MembershipClient
        get() = clientLazy.value

    val accountRepository: AccountRepository
        get() = accountRepositoryLazy.value

    suspend fun getChannelId(): String {
        val items = AccountClient.channelLookupHelper.fetchChannel(
            ApplicationHolder.requireApplication()
        )
        return items.optString("utm_source")
    }

    /**
     * OpenWebPageAction fills this map after it opens a page. Storing the same URL again replaces
     * the earlier deferred.
     */
    val pendingCallbacks = HashMap<String, CompletableDeferred<Unit>>()


}
