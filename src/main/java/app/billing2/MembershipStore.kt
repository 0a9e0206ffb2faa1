/*
 * Keeps user and member data in two separate preference DataStores. Writes go through
 * SaveUserLambda and SaveMemberLambda as edit transforms. Reads map the member store's data
 * through MemberFlow.
 */
package app.billing2

import android.content.Context
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.UserBean
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

class MembershipStore(context: Context) {

    val userStore: DataStore<Preferences> = PreferenceKeys.userPreferences.getValue(
        context, PreferenceKeys.delegatedProperties[0]
    )

    val memberStore: DataStore<Preferences> = PreferenceKeys.memberPreferences.getValue(
        context, PreferenceKeys.delegatedProperties[1]
    )

    suspend fun saveUser(user: UserBean?) {
        userStore.edit(SaveUserLambda(user))
    }

    suspend fun saveMember(bean: MemberBean?) {
        memberStore.edit(SaveMemberLambda(bean))
    }

    /**
     * Two separate edits, so the user store is emptied before the member store, and the pair is
     * not one atomic change.
     */
    suspend fun clearSession() {
        saveUser(null)
        saveMember(null)
    }

    /**
     * Null when no member is saved or the saved member has no permission.
     */
    suspend fun getPayChannel(): String? {
        return MemberFlow(memberStore.data).first()?.permission?.payChannel
    }
}
