/*
 * Wraps one named SharedPreferences file and writes typed values into it through the putValue
 * editor extension, either synchronously or in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

open class PrefsStore(context: Context, name: String, mode: Int = Context.MODE_PRIVATE) {

    val sp: SharedPreferences =
        context.getSharedPreferences(name, mode)

    /**
     * Each read opens a fresh editor, so each write call stores exactly one key.
     */
    private val editor: SharedPreferences.Editor
        get() = sp.edit()

    /**
     * commit blocks the calling thread until the write finishes. postValue uses apply, which
     * returns at once and writes asynchronously.
     */
    fun <T> setValue(key: String, value: T) {
        editor.also { it.putValue<T>(key, value) }.commit()
    }

    fun <T> postValue(key: String, value: T) {
        editor.also { it.putValue<T>(key, value) }.apply()
    }
}

/** Writes [value] under its own type; null removes the key. */
fun <T> SharedPreferences.Editor.putValue(key: String, value: T): SharedPreferences.Editor = when (value) {
    // Branches follow the runtime type, so a Set of any element type is stored as strings made
    // with toString, and any other type throws.
    null -> remove(key)
    is Int -> putInt(key, value)
    is Boolean -> putBoolean(key, value)
    is Long -> putLong(key, value)
    is Float -> putFloat(key, value)
    is String -> putString(key, value)
    is Set<*> -> putStringSet(key, value.map { it.toString() }.toSet())
    else -> throw IllegalArgumentException("Unsupported type: ${value!!::class}")
}
