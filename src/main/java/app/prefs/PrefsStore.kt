package app.prefs

import android.content.Context
import android.content.SharedPreferences

open class PrefsStore(context: Context, name: String, mode: Int = Context.MODE_PRIVATE) {

    val sp: SharedPreferences =
        context.getSharedPreferences(name, mode)

    /**
     * A new editor is made on every access, so each write batch holds one key.
     */
    private val editor: SharedPreferences.Editor
        get() = sp.edit()

    fun <T> setValue(key: String, value: T) {
        // commit writes synchronously; postValue uses apply to write asynchronously.
        editor.also { it.putValue<T>(key, value) }.commit()
    }

    fun <T> postValue(key: String, value: T) {
        editor.also { it.putValue<T>(key, value) }.apply()
    }
}
