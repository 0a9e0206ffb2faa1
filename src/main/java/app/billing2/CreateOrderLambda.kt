/*
 * Wraps a suspending action as a step callable that logs the step index, then returns the action's
 * string.
 */
package app.billing2

import membership.logDebug

internal class CreateOrderLambda(val action: suspend () -> String) : suspend (Int) -> String {

    override suspend fun invoke(step: Int): String {
        "Step4: 生成iCart订单[$step/3]".logDebug()
        return action.invoke()
    }

}
