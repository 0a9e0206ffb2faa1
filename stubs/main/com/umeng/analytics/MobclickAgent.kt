/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no package
 * registry serves. It sends nothing anywhere: it keeps the events the app gives it, in order, so
 * that a test can read them.
 */
package com.umeng.analytics

import android.content.Context
import java.util.Collections

object MobclickAgent {
    /** One event as the app reported it: its id, and the label or attributes given with it. */
    data class Event(val id: String, val label: String? = null, val attributes: Map<String, Any?> = emptyMap())

    private val recorded: MutableList<Event> = Collections.synchronizedList(ArrayList())

    /** The events reported so far, oldest first. */
    @JvmStatic
    val events: List<Event>
        get() = synchronized(recorded) { recorded.toList() }

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) {
        recorded.add(Event(eventId))
    }

    @JvmStatic
    fun onEvent(context: Context?, eventId: String, label: String?) {
        recorded.add(Event(eventId, label))
    }

    @JvmStatic
    fun onEventObject(context: Context?, eventId: String, attributes: Map<String, Any?>?) {
        recorded.add(Event(eventId, attributes = attributes.orEmpty().toMap()))
    }
}
