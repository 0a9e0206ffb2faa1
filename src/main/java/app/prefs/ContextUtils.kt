/*
 * Gathers clipboard, toast, URL-opening and app-string helpers for Android contexts. Most are
 * offered both as Context extensions and as plain functions that take the context, and the plain
 * and top-level forms delegate to the extensions inside the object. @JvmName gives the clashing
 * forms distinct JVM names. Helpers that take no context read the application from
 * ApplicationHolder, so that holder must be set before they run.
 */
package app.prefs

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.context.ApplicationHolder
import com.ellerix.itransorline.R

object ContextUtils {

    /**
     * Returns false instead of throwing when the clipboard service or a write fails. When no label
     * is given, the text itself is used as the clip label.
     */
    @JvmStatic
    fun Context.copyToClipboard(
        text: String,
        label: String? = null,
        clearFirst: Boolean = false
    ): Boolean {
        return try {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clearFirst) {
                val emptyClip = ClipData.newPlainText("", "")
                // From API 28 the clipboard can be cleared directly. On older levels an empty
                // plain-text clip is written over it instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboard.clearPrimaryClip()
                } else {
                    clipboard.setPrimaryClip(emptyClip)
                }
            }
            val clipData = ClipData.newPlainText(label ?: text, text)
            clipboard.setPrimaryClip(clipData)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun copyToClipboardSimple(context: Context, text: String): Boolean =
        context.copyToClipboard(text)

    /**
     * Shows a short toast centred on the screen.
     */
    @JvmStatic
    fun showToast(context: Context, message: CharSequence) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
            // Below API 30, or when the context is an activity, the toast uses the app's own
            // layout with the message set in its tv_message view. Otherwise the platform's default
            // text toast is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || context is Activity) {
                val customView = LayoutInflater.from(context).inflate(
                    R.layout.global_toast_text,
                    null
                )
                customView.findViewById<TextView>(R.id.tv_message)?.text = message
                view = customView
            }
        }
        toast.show()
    }

    /**
     * Opens the URL with a view intent in a new task, so non-activity contexts can launch it. Any
     * exception, such as no activity being able to handle it, is swallowed and nothing is shown.
     */
    @JvmStatic
    fun Context.openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (e: Exception) {}
    }

    /**
     * Resolves the string through the application context, not through a caller's context.
     */
    @JvmStatic
    fun getAppString(resId: Int): String {
        return ApplicationHolder.application.getString(resId)
    }

    @JvmStatic
    fun Context.showToastFromRes(resId: Int) {
        showToast(this, getString(resId))
    }

    @JvmStatic
    fun Context.showToastMessage(message: CharSequence) {
        showToast(this, message)
    }

    // The same calls in plain form: ContextUtils.showToastMessage(context, message) and so on.
    @JvmName("showToastMessageIn")
    fun showToastMessage(context: Context, message: CharSequence) = context.showToastMessage(message)

    fun showToastFromRes(resId: Int, context: Context) = context.showToastFromRes(resId)

    @JvmName("openUrlIn")
    fun openUrl(context: Context, url: String) = context.openUrl(url)

    @JvmName("copyToClipboardIn")
    fun copyToClipboard(context: Context, text: String, label: String? = null, clearFirst: Boolean = false) =
        context.copyToClipboard(text, label, clearFirst)

    /** The app's versionName, or "" where the package manager gives none. */
    fun appVersion(): String {
        val app = ApplicationHolder.application
        return runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }
            .getOrNull().orEmpty()
    }

    @JvmName("getAppStringOf")
    fun Int.getAppString(): String = getAppString(this)
}

// Top-level forms that callers import from app.prefs.
fun Context.openUrl(url: String) = ContextUtils.openUrl(this, url)

/**
 * The JVM name keeps this function apart from the top-level extension, which has the same JVM
 * signature.
 */
@JvmName("openUrlWith")
fun openUrl(context: Context, url: String) = ContextUtils.openUrl(context, url)

fun Context.copyToClipboard(text: String) = ContextUtils.copyToClipboardSimple(this, text)

fun Context.showToastMessage(message: CharSequence) = ContextUtils.showToastMessage(this, message)

fun Int.string(): String = ContextUtils.getAppString(this)
