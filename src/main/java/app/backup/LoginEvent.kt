/*
 * Events a login emits: a numeric result code, or a generated pin code.
 */
package app.backup

sealed interface LoginEvent {
    data class LoginResult(val code: Int) : LoginEvent
    data class PinCodeGenerate(val pinCode: String) : LoginEvent
}
