/*
 * Turns each preferences snapshot from the member store into a member bean, or null when no member
 * is saved, and forwards it downstream. The presence of the id key decides whether a member
 * exists. The permission part is rebuilt only when the permission id is present, matching how
 * SaveMemberLambda writes or removes those six keys together.
 */
package app.billing2

import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.MemberPermissionBean
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class MemberCollector(private val collector: FlowCollector<MemberBean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No id key means nothing was saved or the store was cleared, so null is emitted.
        val bean = if (value.contains(PreferenceKeys.idKey)) {
            val permissionId = value.get(PreferenceKeys.permissionIdKey)
            // Once the id is present, the other five member fields must be too; a missing one
            // throws on the non-null assertion.
            val id = value.get(PreferenceKeys.idKey)!!
            val email = value.get(PreferenceKeys.emailKey)!!
            val firstName = value.get(PreferenceKeys.firstNameKey)!!
            val lastName = value.get(PreferenceKeys.lastNameKey)!!
            val vipType = value.get(PreferenceKeys.vipTypeKey)!!
            val vipTypeOfProduct = value.get(PreferenceKeys.vipTypeOfProductKey)!!
            // With a permission id present, all five remaining permission keys are expected as
            // well.
            val permission = if (permissionId != null) {
                MemberPermissionBean(
                    permissionId,
                    value.get(PreferenceKeys.buyUrlKey)!!,
                    value.get(PreferenceKeys.payChannelKey)!!,
                    value.get(PreferenceKeys.statusKey)!!,
                    value.get(PreferenceKeys.failureTimeKey)!!,
                    value.get(PreferenceKeys.failureTimeTextKey)!!,
                )
            } else null
            MemberBean(id, email, lastName, firstName, vipType, vipTypeOfProduct, permission)
        } else null
        collector.emit(bean)
    }
}
