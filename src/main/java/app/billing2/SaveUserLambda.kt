/*
 * Builds the edit transform that writes a user bean into the user store. The member id, email and
 * token are always set. The optional brand id is written or removed.
 */
package app.billing2

import com.ellerix.membership.api.bean.UserBean
import androidx.datastore.preferences.core.MutablePreferences

class SaveUserLambda(
    private  val user: UserBean?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preference: MutablePreferences) {
        // Null empties the whole user store.
        if (user == null) {
            preference.clear()
        } else {
            preference.set(PreferenceKeys.memberIdKey, user.memberID)
            preference.set(PreferenceKeys.emailKey, user.email)
            preference.set(PreferenceKeys.tokenKey, user.token)
            // Removing the key when the brand id is null keeps a value from a previous user from
            // lingering.
            val sourcesBrandId = user.sourcesBrandId
            if (sourcesBrandId == null) {
                preference.remove(PreferenceKeys.sourcesBrandIdKey)
            } else {
                preference.set(PreferenceKeys.sourcesBrandIdKey, sourcesBrandId)
            }
        }
    }
}
