/*
 * Function object that closes the feedback activity when invoked.
 */
package com.ellerix.itransorline.ui.moudle.feedback

class FeedbackFinishAction(
    private val activity: FeedbackActivity
) : () -> Unit {
    
    override fun invoke() {
        activity.finish()
    }

}
