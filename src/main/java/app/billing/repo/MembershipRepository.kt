package app.billing.repo

import app.billing2.BillingManager
import app.log.ActivityStack
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import errors.PurchaseFailedException
import kotlinx.coroutines.CompletableDeferred
import membership.MembershipClient
import membership.logDebug

/**
 * Purchases: Google Play (pay channel "18") through BillingManager, any other channel through the
 * web checkout. Returns when a purchase is done; throws the errors.* purchase exceptions otherwise.
 */
class MembershipRepository internal constructor(private val client: MembershipClient) {
    val api = client.apiService
    val productId = client.productId

    private val billingManager by lazy { BillingManager(client.appContext) }

    /**
     * Renews the permission, or with an increment service buys that service's first buy item
     * (for example more devices) for it, through the permission's pay channel.
     */
    suspend fun purchase(permission: PermissionBean, increment: IncrementServiceBean?) {
        val buy = increment?.buyList?.firstOrNull()
        buySKU(
            buy?.skuID ?: permission.skuID,
            permission.id,
            increment?.id,
            increment?.featureID ?: 0,
            permission.failureTime,
            buy?.buyUrl ?: permission.buyUrl,
            permission.payChannel,
            null
        )
    }

    /**
     * Buys one SKU. Without a pay channel the stored member's is used, and Google Play when the
     * member has none. Afterwards the member is reloaded, since the server grants what was paid.
     */
    suspend fun buySKU(
        skuId: String,
        permissionId: String?,
        serviceId: String?,
        featureId: Int,
        failureTime: Long,
        buyUrl: String,
        payChannel: String?,
        offerToken: String?
    ) {
        val channel = payChannel ?: client.repository.getPayChannel() ?: PermissionBean.PAY_CHANNEL_GOOGLE
        "buySKU(sku = $skuId, payChannel = $channel)".logDebug()
        if (channel == PermissionBean.PAY_CHANNEL_GOOGLE) {
            val activity = ActivityStack.getTopActivity() ?: throw PurchaseFailedException()
            billingManager.launchPurchaseFlow(
                activity,
                skuId,
                {
                    val order = api.createOrder(
                        skuId, permissionId, serviceId, featureId, failureTime, channel, productId
                    )
                    order.getDataOrNull() ?: throw IllegalStateException("createOrder: ${order.code} ${order.msg}")
                },
                { isSubscribe, orderNumber, purchaseToken ->
                    val step = api.subscribeStep(orderNumber, purchaseToken, if (isSubscribe) 1 else 0, productId)
                    check(step.isSuccess()) { "subscribeStep: ${step.code} ${step.msg}" }
                },
                offerToken
            )
        } else {
            // The web checkout completes the wait when its page is closed.
            val deferred = CompletableDeferred<Unit>()
            client.iCartBrowser(buyUrl, deferred)
            deferred.await()
        }
        client.accountRepository.onLoadMember()
    }
}
