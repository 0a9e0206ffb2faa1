/*
 * Shared empty callback, passed as the back handler in the feedback preview.
 */
package app.feedback.ui

/**
 * 无操作Lambda类
 */
class NoOpLambda private constructor() : Function0<Unit> {
    override fun invoke() {}
    
    companion object {
        val instance: Function0<Unit> = NoOpLambda()
    }
}
