/*
 * Backs a property of a PrefsStore with a single preference key. Reads pick the SharedPreferences
 * getter from the property's declared class, and writes go through PrefsStore.setValue, which
 * commits synchronously.
 */
package app.prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SharedPrefsDelegate<T>(
    private val key: String,
    private val defaultValue: T?
) : ReadWriteProperty<PrefsStore, T?> {

    override fun getValue(thisRef: PrefsStore, property: KProperty<*>): T? {
        val prefs = thisRef.sp
        // The classifier ignores nullability, so an Int? property also maps to Int::class. For
        // Int, Boolean, Long and Float the default must be non-null, because it is cast to the
        // non-null type.
        val type = property.returnType.classifier

        @Suppress("UNCHECKED_CAST")
        return when (type) {
            Int::class -> prefs.getInt(key, defaultValue as Int) as T
            Boolean::class -> prefs.getBoolean(key, defaultValue as Boolean) as T
            Long::class -> prefs.getLong(key, defaultValue as Long) as T
            Float::class -> prefs.getFloat(key, defaultValue as Float) as T
            String::class -> prefs.getString(key, defaultValue as String?) as T
            Set::class -> prefs.getStringSet(key, defaultValue as Set<String>?) as T
            else -> throw IllegalArgumentException("Unsupported type: ${property.returnType.classifier}")
        }
    }

    override fun setValue(thisRef: PrefsStore, property: KProperty<*>, value: T?) {
        // A null value is passed on unchanged, so assigning null removes the key.
        thisRef.setValue(key, value)
    }
}
