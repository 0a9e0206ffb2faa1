/*
 * Exception that carries only an integer code, with no message.
 */
package app.transfer.tip

class ErrorCodeException(val code: Int) : Exception()
