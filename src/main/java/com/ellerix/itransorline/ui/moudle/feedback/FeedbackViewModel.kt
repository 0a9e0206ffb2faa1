package com.ellerix.itransorline.ui.moudle.feedback

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FeedbackViewModel : ViewModel() {

    /**
     * With the default zero replay, an event emitted while nothing collects is lost.
     */
    val mutableEvents = MutableSharedFlow<Any>()

    val events = mutableEvents.asSharedFlow()

}
