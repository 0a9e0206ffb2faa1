/*
 * Adapts a preferences flow into a flow of member beans by wrapping each downstream collector in
 * MemberCollector.
 */
package app.billing2

import com.ellerix.membership.api.bean.MemberBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class MemberFlow(private val upstream: Flow<Preferences>) : Flow<MemberBean?> {
    override suspend fun collect(collector: FlowCollector<MemberBean?>) {
        upstream.collect(MemberCollector(collector))
    }
}
