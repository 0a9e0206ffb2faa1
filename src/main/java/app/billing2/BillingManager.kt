/*
 * Runs one Google Play purchase from start to finish on a single BillingClient. It connects if
 * needed, looks the product up, checks for an existing purchase and creates an order. It then
 * opens the billing UI, consumes or acknowledges the purchase and reports back. Every
 * BillingResult passes through checkBillingResult, so any non-OK code ends the flow with a typed
 * exception. Two shared flows turn library callbacks into suspending code: connectionFlow carries
 * the startConnection outcome to every connect waiter, and resultFlow carries purchase updates
 * from the client listener to launchPurchaseFlow.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.mainpage.AppUpdateListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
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

    /**
     * True from the start of startConnection until onBillingSetupFinished runs. While it is true,
     * further connect calls wait on connectionFlow instead of starting a second attempt.
     */
    private val connecting = AtomicBoolean(false)

    /**
     * Built on first access, so resultFlow, declared further down, is already set when the
     * listener forwards an update. Pending purchases are enabled for one-time products only.
     */
    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(PurchasesUpdatedListener { result, purchases -> resultFlow.tryEmit(result to purchases) })
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /**
     * Returns only for code 0 and throws for every other code. The numbers are the library's
     * BillingResponseCode values: 1 (user cancelled) becomes PurchaseCancelledException and 7
     * (already owned) becomes AlreadyOwnedException. Any code not listed here, such as 12, falls
     * through to PurchaseFailure.
     */
    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
    )
    fun checkBillingResult(billingResult: BillingResult) {
        when (billingResult.responseCode) {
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
     * The last result is replayed, since the library may answer startConnection before connect()
     * starts waiting; each new attempt resets it.
     */
    val connectionFlow = MutableSharedFlow<Exception?>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    suspend fun connect() {
        // Only the caller that flips the flag from false to true starts a connection. Every other
        // caller goes straight to waiting below.
        if (connecting.compareAndSet(false, true)) {
            logDebug("BillingConnect建立连接中...")
            // Without this reset, first() below would return the previous attempt's exception at
            // once.
            connectionFlow.resetReplayCache()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    try {
                        checkBillingResult(result)
                        // The listener is a plain callback, so runBlocking gives emit a coroutine
                        // to run in.
                        runBlocking {
                            connectionFlow.emit(null)
                        }
                    } catch (e: Exception) {
                        runBlocking {
                            connectionFlow.emit(e)
                        }
                    } finally {
                        // Cleared only after the emit, so a caller that later finds the flag false
                        // starts its own attempt with its own reset.
                        connecting.compareAndSet(true, false)
                    }
                }

                // Only logged. Nothing is emitted and the connecting flag is left untouched.
                override fun onBillingServiceDisconnected() {
                    logDebug("BillingConnect连接断开...")
                }
            })
        } else {
            logDebug("已有BillingConnect连接中...")
        }
        // Suspends until this attempt's result is replayed or emitted. Null means success, and an
        // exception is rethrown to every waiter.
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
    /**
     * Every step either continues or throws, so the caller handles all failures in one place.
     * createOrder supplies the order number. subscribeStep receives the subscription flag, that
     * order number and the purchase token, and only after Google has confirmed the purchase.
     */
    suspend fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        createOrder: suspend () -> String,
        subscribeStep: suspend (Boolean, String, String) -> Unit,
        offerToken: String?,
    ) {
        logDebug("Step1: 检查google连接[${billingClient.isReady}]")
        // connect() is called only when isReady reports false.
        if (!billingClient.isReady) {//<------------检查步骤1：连接google服务
            connect()//<------------检查步骤1：连接google服务
        }

        logDebug("Step2: 查询google商品是否存在")
        // Subscription details come first in the returned list, so if both types matched the id,
        // the subscription would be picked.
        val queryProductDetailsList = queryProductDetails(productId)
        val productDetails =
            queryProductDetailsList.firstOrNull { it.productId == productId }
        // Only an entry with the requested productId is accepted; matches of the other type are
        // ignored.
        productDetails ?: throw ProductNotFoundException//<------------检查步骤2：查询google商品是否存在

        logDebug("Step3: 检查是否重复订阅")
        // Throws AlreadyOwnedException for an acknowledged subscription. A non-null result is an
        // earlier purchase still waiting to be consumed or acknowledged, and it is finished below
        // without showing the billing UI.
        var purchase = queryPurchase(productDetails)//<------------检查步骤3：检查是否重复订阅

        // Runs after the duplicate check and whether or not the billing UI will be shown, so a
        // resumed purchase also calls createOrder.
        val orderNumber = retry(3) { createOrder() }

        if (purchase == null) {//！！！如果google重复订阅，则不执行下一步！！！

            logDebug("Step5: 拉起google支付[offerToken = $offerToken]")
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().run {
                // Also takes the one-time offer of an in-app product.
                setProductDetails(productDetails)
                // The offerToken argument wins, then the first subscription offer; otherwise the
                // one-time offer set above stays.
                (offerToken ?: productDetails.subscriptionOfferDetails?.getOrNull(0)?.offerToken)
                    ?.let { setOfferToken(it) }
                build()
            }

            // Validation of the product list before the billing flow is launched
            val productDetailsParamsList = ArrayList(listOf(productDetailsParams))
            val hasProducts = productDetailsParamsList.isNotEmpty()
            if (!hasProducts) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            // BillingFlowParams checks the product list when it is built.
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // Only checks that the UI could be launched. A cancel or failure inside the UI arrives
            // later through the listener.
            billingClient.launchBillingFlow(activity, billingFlowParams).also {
                checkBillingResult(it)
            }

            logDebug("Step5.1: 检查支付结果中")
            // Suspends until the listener's next update. A non-OK code throws, for example
            // PurchaseCancelledException when the user backs out. Otherwise the list is searched
            // for a purchase containing this product, and a null list or no match leaves purchase
            // null.
            purchase = resultFlow.first().also { billingResult ->
                checkBillingResult(billingResult.first)
            }.second?.firstOrNull { it.products.contains(productDetails.productId) }//<------------检查步骤5.1：检查支付结果中
        }

        // Reached with either the resumed purchase from step 3 or the one returned by the billing
        // UI.
        purchase ?: throw PurchaseNotFoundException//<------------检查步骤5：google是否支付
        val purchaseToken =
            purchase.purchaseToken

        // A purchase counts as a subscription when its original JSON has an autoRenewing key. JSON
        // that cannot be parsed is reported as PurchaseNotFoundException.
        val isSubscribes = try {
            JSONObject(purchase.originalJson).has("autoRenewing")
        } catch (e: Exception) {
            throw PurchaseNotFoundException//<------------检查步骤5：google是否支付
        }

        logDebug("Step6: 确认google消费[isSubscribe = $isSubscribes]中")
        // One-time products are consumed, subscriptions are acknowledged
        val confirmResult = if (!isSubscribes) {
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // The suspending consumePurchase extension returns the result directly, while
            // acknowledgement below uses the callback form bridged through a CompletableDeferred.
            billingClient.consumePurchase(consumeParams).billingResult
        } else {
            if (purchaseToken == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            val deferred = CompletableDeferred<BillingResult>()
            billingClient.acknowledgePurchase(acknowledgeParams) { deferred.complete(it) }
            deferred.await()
        }
        // A failed consume or acknowledge throws here, so subscribeStep is never reached for an
        // unconfirmed purchase.
        checkBillingResult(confirmResult)//<------------检查步骤6：确认google消费

        // Any exception that escapes retry leaves the purchase already confirmed on Google's side.
        retry(3) { subscribeStep(isSubscribes, orderNumber, purchaseToken) }
    }

    /**
     * Runs two queries in sequence for the same id, first as a subscription and then as an in-app
     * product, each bridged from its callback through a CompletableDeferred. A non-OK result from
     * either throws at once, so a failed subscription query skips the in-app one. Example: an id
     * that exists only as an in-app product gives an empty subscription part and one in-app entry,
     * so the result has one element.
     */
    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
    )
    suspend fun queryProductDetails(productId: String): List<ProductDetails> {
        val subs = CompletableDeferred<ProductDetailsResult>().also { deferred ->
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().apply {
                    setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder().run {
                                setProductId(productId)
                                setProductType("subs")
                                build()
                            })
                    )
                }.build(),
                { result, list -> deferred.complete(ProductDetailsResult(result, list)) }
            )
        }.await().also {
            checkBillingResult(it.billingResult)
        }.productDetailsList

        val inapp = CompletableDeferred<ProductDetailsResult>().also { deferred ->
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().apply {
                    setProductList(
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder().run {
                                setProductId(productId)
                                setProductType("inapp")
                                build()
                            })
                    )
                }.build(),
                { result, list -> deferred.complete(ProductDetailsResult(result, list)) }
            )
        }.await().also {
            checkBillingResult(it.billingResult)
        }.productDetailsList
        // A null list from either query counts as empty. A product of neither type therefore
        // yields an empty list, and step 2 throws ProductNotFoundException.
        return (subs ?: listOf()) + (inapp ?: listOf())
    }

    /**
     * Lists the purchases the client returns for the product's type and picks the one for this
     * product. For subscriptions, any acknowledged match throws AlreadyOwnedException; otherwise
     * the first unacknowledged match is returned so launchPurchaseFlow can finish it. For in-app
     * products, any match is returned whatever its acknowledgement state. No match gives null,
     * which lets the billing UI open.
     */
    @Throws(
        PurchaseCancelledException::class,
        PurchaseFailedException::class,
        AlreadyOwnedException::class,
        ErrorMessage::class,
        FeatureNotSupportedException::class,
    )
    suspend fun queryPurchase(productDetails: ProductDetails): Purchase? {
        val purchaseHistoryRecordList = CompletableDeferred<PurchasesResult>().also { deferred ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().apply {
                    setProductType(productDetails.productType)
                }.let {
                    it.build()
                },
                { result, list -> deferred.complete(PurchasesResult(result, list)) }
            )
        }.await().also {
            checkBillingResult(it.billingResult)
        }.purchasesList

        // Any product type other than "subs" takes the in-app branch.
        return if (productDetails.productType == "subs") {
            if (purchaseHistoryRecordList.any {
                    // isAcknowledged defaults to true, so a record without an "acknowledged" field
                    // counts as owned.
                    it.isAcknowledged && it.products
                        .contains(productDetails.productId)
                }) {
                throw AlreadyOwnedException
            } else {
                // Example: one subscription purchase for this id with isAcknowledged false returns
                // that purchase. With isAcknowledged true, the check above throws instead.
                purchaseHistoryRecordList.firstOrNull {
                    !it.isAcknowledged && it.products.contains(productDetails.productId)
                }
            }
        } else {
            purchaseHistoryRecordList.firstOrNull { it.products.contains(productDetails.productId) }
        }
    }

    /**
     * With no replay, an update reaches only a collector that is already waiting, and tryEmit
     * drops it otherwise. The single buffer slot with DROP_LATEST means tryEmit never fails and
     * discards a second update while one is still undelivered.
     */
    val resultFlow = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
}
