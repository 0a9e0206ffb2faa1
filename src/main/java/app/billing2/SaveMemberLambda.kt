/*
 * Builds the edit transform that writes a member bean into the member store. A null bean empties
 * the store. Otherwise it writes the six member fields. It then either writes all six permission
 * fields or removes them all. That keeps the permission id key a reliable signal for
 * MemberCollector.
 */
package app.billing2

import com.ellerix.membership.api.bean.MemberBean
import androidx.datastore.preferences.core.MutablePreferences

class SaveMemberLambda(

    private  val bean: MemberBean?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Clearing also drops the id key, so readers see no member afterwards.
        if (bean == null) {
            preferences.clear()
        } else {
            // These keys are overwritten unconditionally, so a later save fully replaces the
            // earlier member fields.
            preferences.set(PreferenceKeys.idKey, bean.id)
            preferences.set(PreferenceKeys.emailKey, bean.email)
            preferences.set(PreferenceKeys.firstNameKey, bean.firstName)
            preferences.set(PreferenceKeys.lastNameKey, bean.lastName)
            preferences.set(PreferenceKeys.vipTypeKey, bean.vipType)
            preferences.set(PreferenceKeys.vipTypeOfProductKey, bean.vipTypeOfProduct)

            val permission = bean.permission
            if (permission != null) {
                preferences.set(PreferenceKeys.permissionIdKey, permission.permissionId)
                preferences.set(PreferenceKeys.buyUrlKey, permission.buyUrl)
                preferences.set(PreferenceKeys.payChannelKey, permission.payChannel)
                preferences.set(PreferenceKeys.statusKey, permission.status)
                preferences.set(PreferenceKeys.failureTimeKey, permission.failureTime)
                preferences.set(PreferenceKeys.failureTimeTextKey, permission.failureTimeText)
            } else {
                // Removing every permission key, not just the id, keeps a stale permission from an
                // earlier save out of the store.
                preferences.remove(PreferenceKeys.permissionIdKey)
                preferences.remove(PreferenceKeys.buyUrlKey)
                preferences.remove(PreferenceKeys.payChannelKey)
                preferences.remove(PreferenceKeys.statusKey)
                preferences.remove(PreferenceKeys.failureTimeKey)
                preferences.remove(PreferenceKeys.failureTimeTextKey)
            }
        }
    }
}
