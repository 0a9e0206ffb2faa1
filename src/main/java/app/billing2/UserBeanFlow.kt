/*
 * Adapts a Preferences flow into a UserBean flow by passing upstream a collector that converts
 * each emission and forwards it. Each upstream value produces exactly one downstream value.
 */
package app.billing2

import androidx.datastore.preferences.core.Preferences
import app.billing2.PreferenceKeys.emailKey
import app.billing2.PreferenceKeys.memberIdKey
import app.billing2.PreferenceKeys.sourcesBrandIdKey
import app.billing2.PreferenceKeys.tokenKey
import com.ellerix.membership.api.bean.UserBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored user preferences to a UserBean, or null when no member id is stored.
class UserBeanFlow(private val upstream: Flow<Preferences>) : Flow<UserBean?> {

    override suspend fun collect(collector: FlowCollector<UserBean?>) {
        upstream.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Precondition: whenever member_id is stored, email and token must be stored too,
                // because both are force-unwrapped. sourcesBrandID may be absent and is then
                // passed as null.
                val userBean = if (value.contains(memberIdKey)) {
                    UserBean(value[memberIdKey]!!, value[emailKey]!!, value[tokenKey]!!, value[sourcesBrandIdKey])
                } else {
                    null
                }
                // Null results are forwarded as well, so removing the member id reaches collectors
                // as null rather than being skipped.
                collector.emit(userBean)
            }
        })
    }
}
