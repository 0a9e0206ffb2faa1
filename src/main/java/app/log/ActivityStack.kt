/*
 * Keeps activities in creation order and reports the most recently added one as the top.
 */
package app.log

import android.app.Activity

object ActivityStack {
    val activities = ArrayList<Activity>()

    fun getTopActivity(): Activity? {
        return if (activities.size > 0) {
            activities[activities.size - 1]
        } else {
            null
        }
    }
}
