/*
 * Captures a callback and one PermissionBean, so invoking this action hands that same permission
 * back every time.
 */
package membership.ui

import com.ellerix.membership.api.bean.PermissionBean

class PermissionDismissAction(
    private val callback: (PermissionBean) -> Unit,
    private val permission: PermissionBean
) : () -> Unit {
    override fun invoke() {
        callback(permission)
    }
}
