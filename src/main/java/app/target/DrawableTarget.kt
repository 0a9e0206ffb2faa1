package app.target

import android.graphics.drawable.Drawable

/**
 * A lifecycle callback that listens for loading events and handles loaded [Drawable]s.
 */
interface DrawableTarget {

    /**
     * Called when the load has started.
     *
     * @param placeholder The placeholder being used.
     */
    fun onLoadStarted(placeholder: Drawable)

    /**
     * Called if the load failed.
     *
     * @param errorDrawable The error being used, if any.
     */
    fun onLoadFailed(errorDrawable: Drawable?)

    /**
     * Unlike onLoadStarted, the placeholder here may be null, so implementations must handle a
     * missing drawable.
     */
    fun onLoadCleared(placeholder: Drawable?)
}
