package app.membership

import com.ellerix.membership.api.bean.PermissionBean

/**
 * A benefit card is drawn plain (white) unless its permission is valid; valid ones get the accent
 * background.
 */
fun PermissionBean.isDefaultStyle(): Boolean = status != PermissionBean.STATUS_VALID
