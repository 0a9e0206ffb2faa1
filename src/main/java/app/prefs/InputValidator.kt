/*
 * Checks email syntax with a regex after trimming, and both top-level forms forward to the same
 * check.
 */
package app.prefs

object InputValidator {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isValidEmail(email: String): Boolean = EMAIL.matches(email.trim())
}

fun String.isValidEmail(): Boolean = InputValidator.isValidEmail(this)

@JvmName("isValidEmailOf")
fun isValidEmail(email: String): Boolean = InputValidator.isValidEmail(email)
