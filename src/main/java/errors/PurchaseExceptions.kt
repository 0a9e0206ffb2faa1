package errors

/*
 * The purchase outcomes that BillingManager and MembershipRepository throw, one type each, so the
 * callers' `is` branches match what is thrown.
 */

/** The user left the payment without paying. */
object PurchaseCancelledException : Exception("Purchase cancelled") {
    val reason = "user cancelled"
}

/** The store could not take the payment. */
class PurchaseFailedException : Exception("Purchase failed")

/** The store is unavailable, or its service or the network failed. */
class ErrorMessage : Exception("Billing service unavailable")

/** Any other store answer. */
class PurchaseFailure(msg: String) : Exception(msg)

/** The store does not support this kind of purchase. */
object FeatureNotSupportedException : Exception("Feature not supported")

/** The product is already owned. */
object AlreadyOwnedException : Exception("Already owned")

/** The store does not know the product. */
object ProductNotFoundException : Exception("Product not found")

/** The store's answer holds no purchase of the product. */
object PurchaseNotFoundException : Exception("Purchase not found")
