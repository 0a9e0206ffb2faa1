/*
 * Binds one PermissionBean to a callback, making a no-argument action that passes it on each call.
 */
package membership.ui

import com.ellerix.membership.api.bean.PermissionBean

class PermissionClickAction(
    private val callback: (PermissionBean) -> Unit,
    private val permission: PermissionBean
) : () -> Unit {
    override fun invoke() {
        callback(permission)
    }
}
