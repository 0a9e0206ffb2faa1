/*
 * Declares two Preferences DataStores on Context, read-only delegates that hand them out, and the
 * string and int keys used to read and write entries. The first key group (member id, email,
 * token, brand) is what UserBeanFlow reads to build a UserBean. The second group holds further
 * profile and membership fields.
 */
package app.billing2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * preferencesDataStore keeps one store per file name in a process, so these two names must stay
 * distinct and unchanged, or data already written under the old name is no longer read.
 */
val Context.userPreferences: DataStore<Preferences> by preferencesDataStore("memberShipUserPreferences")
/**
 * This is a separate file from userPreferences, so keys written in one store are not visible
 * through the other.
 */
val Context.memberPreferences: DataStore<Preferences> by preferencesDataStore("memberShipMemberPreferences")

object PreferenceKeys {
    /**
     * Read access to the two stores above through getValue, with the properties they back.
     */
    val userPreferences = ReadOnlyProperty<Context, DataStore<Preferences>> { context, _ -> context.userPreferences }
    val memberPreferences = ReadOnlyProperty<Context, DataStore<Preferences>> { context, _ -> context.memberPreferences }
    // These are references to the two extension properties themselves, not their values, so
    // building this array opens no store.
    val delegatedProperties = arrayOf<KProperty<*>>(Context::userPreferences, Context::memberPreferences)

    // Entries are looked up by key name, so renaming any string here leaves values stored under
    // the old name unread.
    val memberIdKey: Preferences.Key<String> = stringPreferencesKey("member_id")
    val emailKey: Preferences.Key<String> = stringPreferencesKey("email")
    val tokenKey: Preferences.Key<String> = stringPreferencesKey("token")
    val sourcesBrandIdKey: Preferences.Key<String> = stringPreferencesKey("sourcesBrandID")

    val idKey: Preferences.Key<String> = stringPreferencesKey("id")
    val lastNameKey: Preferences.Key<String> = stringPreferencesKey("lastName")
    val firstNameKey: Preferences.Key<String> = stringPreferencesKey("firstName")
    // Only vipType, vipTypeOfProduct and status are stored as Int; every other key here, including
    // both failure-time fields, is a string.
    val vipTypeKey: Preferences.Key<Int> = intPreferencesKey("vipType")
    val vipTypeOfProductKey: Preferences.Key<Int> = intPreferencesKey("vipTypeOfProduct")
    val permissionIdKey: Preferences.Key<String> = stringPreferencesKey("permissionID")
    val buyUrlKey: Preferences.Key<String> = stringPreferencesKey("buy_url")
    val payChannelKey: Preferences.Key<String> = stringPreferencesKey("payChannel")
    val statusKey: Preferences.Key<Int> = intPreferencesKey("status")
    val failureTimeKey: Preferences.Key<String> = stringPreferencesKey("failureTime")
    val failureTimeTextKey: Preferences.Key<String> = stringPreferencesKey("failureTimeText")
}
