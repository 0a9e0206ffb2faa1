/*
 * Binds one permission to a callback so it can be passed as a no-argument handler.
 */
package membership.ui

import com.ellerix.membership.api.bean.PermissionBean

class PermissionCallbackLambda(
    val callback: (PermissionBean) -> Unit,
    val permission: PermissionBean
) : () -> Unit {
    override fun invoke() {
        callback(permission)
    }
}
