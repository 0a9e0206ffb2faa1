package app.target

import android.view.View

/**
 * Adds the wrapped View to the load callbacks inherited from DrawableTarget.
 */
interface ViewTarget<T : View> : DrawableTarget {

    /**
     * Returns the wrapped [View] for the target.
     */
    val view: T

}
