package app.pager

import android.content.res.Resources

/** [value] dp in pixels of this screen, for drawing code that works in pixels. */
fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
