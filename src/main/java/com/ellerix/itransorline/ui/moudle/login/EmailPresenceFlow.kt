package com.ellerix.itransorline.ui.moudle.login

import app.billing2.UserBeanFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that converts a `Flow<UserBean?>` into a `Flow<Boolean>`, emitting `true`
 * if the `UserBean`'s `email` is not `null` and not empty, otherwise `false`.
 *
 * 将 Flow<UserBean?> 转换为 Flow<Boolean> 的自定义 Flow。
 * 当 UserBean 的 email 不为 null 且不为空时，emit(true)，否则 emit(false)。
 */
class EmailPresenceFlow(
    private val upstream: UserBeanFlow
) : Flow<Boolean> {
    /**
     * Every call starts its own upstream collection. Equal results are not filtered, so true can
     * repeat for consecutive users.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { userBean ->
            val isEmailPresent = !userBean?.email.isNullOrEmpty()
            collector.emit(isEmailPresent)
        }
    }
}
