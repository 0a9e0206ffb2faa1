/*
 * Hands each string a flow emits to showToastMessage on the Context held since construction.
 */
package membership.ui

import android.content.Context
import app.prefs.showToastMessage
import kotlinx.coroutines.flow.FlowCollector

class ContextToastCollector(private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        context.showToastMessage(value)
    }
}
