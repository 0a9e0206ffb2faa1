package app.membership

import app.pager.PermissionChecks
import com.ellerix.membership.api.bean.PermissionBean

/**
 * A benefit card is drawn plain (white) unless its permission is valid; valid ones get the accent
 * background.
 */
fun PermissionBean.isDefaultStyle(): Boolean = !PermissionChecks.isValid(this)
