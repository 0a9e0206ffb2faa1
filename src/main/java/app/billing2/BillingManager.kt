package app.billing2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.mainpage.AppUpdateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.p
import com.android.billingclient.api.r_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.v_2
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import errors.AlreadyOwnedException
import errors.ErrorMessage
import errors.FeatureNotSupportedException
import errors.ProductNotFoundException
import errors.PurchaseCancelledException
import errors.PurchaseFailedException
import errors.PurchaseFailure
import errors.PurchaseNotFoundException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import membership.logDebug
import membership.retry
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class BillingManager(val context: Context) {

    private val connecting = AtomicBoolean(false)

    val billingClient: c_2 by lazy {
        d_2(true, context, AppUpdateListener(this))
    }

    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
    )
    fun checkBillingResult(billingResult: k_2) {
        // Result code 0 is success; every other code maps to a thrown exception, so callers only
        // continue on success.
        when (billingResult.a) {
            0 -> return
            -3, -1, 2, 6 -> throw PurchaseFailedException()
            -2 -> throw FeatureNotSupportedException
            1 -> throw PurchaseCancelledException
            3, 4, 5, 8 -> throw ErrorMessage()
            7 -> throw AlreadyOwnedException
            else -> throw PurchaseFailure("Unknown error")
        }
    }

    /**
     * One buffered slot with DROP_LATEST: emits never suspend, and an emission arriving while the
     * slot is full is discarded.
     */
    val connectionFlow = MutableSharedFlow<Exception?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    suspend fun connect() {
        // Only the caller that flips the flag registers the listener; concurrent callers skip
        // registration and wait on the same connectionFlow.
        if (connecting.compareAndSet(false, true)) {
            logDebug("BillingConnect建立连接中...")
            billingClient.g(object : i_2 {
                override fun a(result: k_2) {
                    try {
                        checkBillingResult(result)
                        // The callback is not suspending, so emit is bridged with runBlocking;
                        // with DROP_LATEST it does not suspend.
                        runBlocking {
                            connectionFlow.emit(null)
                        }
                    } catch (e: Exception) {
                        runBlocking {
                            connectionFlow.emit(e)
                        }
                    } finally {
                        // Cleared on success and failure alike, so a later connect() can register
                        // again.
                        connecting.compareAndSet(true, false)
                    }
                }

                override fun b() {
                    logDebug("BillingConnect连接断开...")
                }
            })
        } else {
            logDebug("已有BillingConnect连接中...")
        }
        // Null means the connection succeeded; a non-null exception is rethrown to the caller.
        connectionFlow.first()?.also {
            logDebug("BillingConnect连接建立失败: ${it}...")
            throw it
        }
        logDebug("BillingConnect连接建立成功...")
    }

    /**
     * 步骤1：连接google服务
     * 步骤2：查询google商品是否存在
     * 步骤3：检查是否重复订阅
     * 步骤4：生成订单
     * 步骤5：拉起google支付
     * 步骤5.1：检查支付结果
     * 步骤6：确认google消费
     *
     */
    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
        PurchaseNotFoundException::class,
        ProductNotFoundException::class,
    )
    suspend fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        createOrder: suspend () -> String,
        subscribeStep: suspend (Boolean, String, String) -> Unit,
        offerToken: String?,
    ) {
        logDebug("Step1: 检查google连接[${billingClient.c()}]")
        // connect() is called only when c() reports false.
        if (!billingClient.c()) {//<------------检查步骤1：连接google服务
            connect()//<------------检查步骤1：连接google服务
        }

        logDebug("Step2: 查询google商品是否存在")
        val queryProductDetailsList = queryProductDetails(productId)
        val productDetails =
            queryProductDetailsList.firstOrNull { it.c == productId }
        // Only an entry whose c equals productId is accepted; matches of the other type are
        // ignored.
        productDetails ?: throw ProductNotFoundException//<------------检查步骤2：查询google商品是否存在

        logDebug("Step3: 检查是否重复订阅")
        var purchase = queryPurchase(productDetails)//<------------检查步骤3：检查是否重复订阅

        // The order number is created after the duplicate check and before any payment UI, so
        // subscribeStep receives one even when an earlier purchase is reused.
        val orderNumber = retry(3) { createOrder() }

        // A non-null purchase here (an unacknowledged subscription or a matching one-time record)
        // skips the payment UI and goes straight to confirmation.
        if (purchase == null) {//！！！如果google重复订阅，则不执行下一步！！！

            logDebug("Step5: 拉起google支付[offerToken = $offerToken]")
            val productDetailsParams = j_2.a_2.a_3().run {
                a = productDetails
                if (productDetails.a() != null) {
                    b = productDetails.a().a
                }
                // The offerToken argument wins, then the first entry of g, then an empty string.
                b = offerToken
                    ?: productDetails.g?.getOrNull(0)?.a
                    ?: ""
                zzm.zzc(a, "ProductDetails is required for constructing ProductDetailsParams.")
                zzm.zzc(b, "offerToken is required for constructing ProductDetailsParams.")
                j_2.a_2(this)
            }

            // Validation of the product list before the billing flow is launched
            val productDetailsParamsList = ArrayList(listOf(productDetailsParams))
            val hasProducts = productDetailsParamsList.isNotEmpty()
            if (!hasProducts) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            val firstParams = productDetailsParamsList[0]
            for (i in 0 until productDetailsParamsList.size) {
                val params = productDetailsParamsList[i]
                    ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                // Every entry must share the first entry's d unless it is "play_pass_subs"; with a
                // single entry only the null check applies.
                if (i != 0 && params.a.d != firstParams.a.d && params.a.d != "play_pass_subs") {
                    throw IllegalArgumentException("All products should have same ProductType.")
                }
            }
            val packageName = firstParams.a.b.optString("packageName")
            for (params in productDetailsParamsList) {
                if (firstParams.a.d != "play_pass_subs" && params.a.d != "play_pass_subs"
                    && packageName != params.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }

            val billingFlowParams = j_2()
            // True only when the first product carries a non-empty packageName.
            billingFlowParams.a = hasProducts &&
                    productDetailsParamsList[0].a.b.optString("packageName").isNotEmpty()
            billingFlowParams.b = null
            billingFlowParams.c = null
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            val subscriptionUpdateParams = j_2.b_2()
            subscriptionUpdateParams.a = null
            subscriptionUpdateParams.b = 0
            billingFlowParams.d = subscriptionUpdateParams
            billingFlowParams.f = ArrayList()
            billingFlowParams.g = true
            billingFlowParams.e = zzu.zzk(productDetailsParamsList)

            billingClient.d(activity, billingFlowParams).also {
                checkBillingResult(it)
            }

            logDebug("Step5.1: 检查支付结果中")
            // Suspends until the next value on resultFlow; a null list or no entry containing the
            // product id leaves purchase null, which then throws PurchaseNotFoundException.
            purchase = resultFlow.first().also { billingResult ->
                checkBillingResult(billingResult.first)
            }.second?.firstOrNull { it.a().contains(productDetails.c) }//<------------检查步骤5.1：检查支付结果中
        }

        purchase ?: throw PurchaseNotFoundException//<------------检查步骤5：google是否支付
        val purchaseToken =
            purchase.c.let { it.optString("token", it.optString("purchaseToken")) }

        // The presence of "autoRenewing" decides between subscription and one-time product; JSON
        // that cannot be parsed is reported as PurchaseNotFoundException.
        val isSubscribes = try {
            JSONObject(purchase.a).has("autoRenewing")
        } catch (e: Exception) {
            throw PurchaseNotFoundException//<------------检查步骤5：google是否支付
        }

        logDebug("Step6: 确认google消费[isSubscribe = $isSubscribes]中")
        // One-time products are consumed, subscriptions are acknowledged
        val confirmResult = if (!isSubscribes) {
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val consumeParams = l_2()
            consumeParams.a = purchaseToken
            val deferred = CompletableDeferred<n_2>()
            billingClient.b(consumeParams, f_2(deferred))
            deferred.await().a
        } else {
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val acknowledgeParams = a_2()
            acknowledgeParams.a = purchaseToken
            val deferred = CompletableDeferred<k_2>()
            billingClient.a(acknowledgeParams, e_2(deferred))
            deferred.await()
        }
        checkBillingResult(confirmResult)//<------------检查步骤6：确认google消费

        // Runs only after the consume or acknowledge result passed checkBillingResult.
        retry(3) { subscribeStep(isSubscribes, orderNumber, purchaseToken) }
    }

    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
    )
    /**
     * Both "subs" and "inapp" are queried because the product's type is not known beforehand.
     */
    suspend fun queryProductDetails(productId: String): List<p> {
        val subs = CompletableDeferred<r_2>().also { deferred ->
            billingClient.e(
                u_2(
                    u_2.a_2().apply {
                        a(
                            listOf(
                                u_2.b_2.a_2().run {
                                    a = productId
                                    b = "subs"
                                    a()
                                })
                        )
                    }
                ),
                g_2(deferred)
            )
        }.await().also {
            checkBillingResult(it.a)
        }.b

        val inapp = CompletableDeferred<r_2>().also { deferred ->
            billingClient.e(
                u_2(
                    u_2.a_2().apply {
                        a(
                            listOf(
                                u_2.b_2.a_2().run {
                                    a = productId
                                    b = "inapp"
                                    a()
                                })
                        )
                    }
                ),
                g_2(deferred)
            )
        }.await().also {
            checkBillingResult(it.a)
        }.b
        // Null lists count as empty; a failed result in either query throws before the merge.
        return (subs ?: listOf()) + (inapp ?: listOf())
    }

    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
    )
    suspend fun queryPurchase(productDetails: p): Purchase? {
        val purchaseHistoryRecordList = CompletableDeferred<t_2>().also { deferred ->
            billingClient.f(
                v_2.a_2().apply {
                    a = productDetails.d
                }.let {
                    // Throws when productDetails.d is null.
                    it.a ?: throw IllegalArgumentException("Product type must be set")
                    v_2(
                        it
                    )
                },
                h_2(deferred)
            )
        }.await().also {
            checkBillingResult(it.a)
        }.b

        // Subscriptions throw AlreadyOwnedException if any matching record is acknowledged,
        // otherwise the first unacknowledged match is returned for confirming; one-time products
        // return any matching record so it can be consumed.
        return if (productDetails.d == "subs") {
            if (purchaseHistoryRecordList.any {
                    // optBoolean defaults to true, so a record without an "acknowledged" field
                    // counts as owned.
                    it.c.optBoolean("acknowledged", true) && it.a()
                        .contains(productDetails.c)
                }) {
                throw AlreadyOwnedException
            } else {
                purchaseHistoryRecordList.firstOrNull {
                    !it.c.optBoolean(
                        "acknowledged",
                        true
                    ) && it.a().contains(productDetails.c)
                }
            }
        } else {
            purchaseHistoryRecordList.firstOrNull { it.a().contains(productDetails.c) }
        }
    }

    /**
     * Same buffering as connectionFlow: one slot, later emissions dropped while it is full.
     */
    val resultFlow = MutableSharedFlow<Pair<k_2, List<Purchase>?>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
}
