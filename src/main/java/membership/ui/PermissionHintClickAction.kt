/*
 * A no-argument click callback that hands its fixed permission to onPermissionClick.
 */
package membership.ui

import com.ellerix.membership.api.bean.PermissionBean

class PermissionHintClickAction(
    private val onPermissionClick: (PermissionBean) -> Unit,
    private val permission: PermissionBean,
) : () -> Unit {
    override fun invoke() {
        onPermissionClick(permission)
    }
}
