package app.pager

import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean

/** Whether a membership permission, or one of its device services, is in force (status 1). */
object PermissionChecks {
    fun check(bean: PermissionBean): Boolean = isValid(bean)

    fun isValid(bean: PermissionBean): Boolean = bean.status == PermissionBean.STATUS_VALID

    fun isValid(bean: IncrementServiceBean): Boolean =
        bean.status == IncrementServiceBean.STATUS_VALID.toString()
}
