/*
 * Wraps a suspending notify action as a step callable that logs the step and flag, then calls it
 * with memberId, token and isSubscribe.
 */
package app.billing2

import membership.logDebug

internal class SubscribeStepLambda(
    val isSubscribe: Boolean, val action: suspend (String, String, Boolean) -> Unit, val memberId: String, val token: String
) : suspend (Int) -> Unit {

    override suspend fun invoke(step: Int) {
        "Step7: 通知iCart(isSubscribe = $isSubscribe)[$step/3]中".logDebug()
        action.invoke(memberId, token, isSubscribe)
    }
}
