/*
 * Wraps an upstream flow of float-keyed maps so that collectors receive only non-empty maps. Each
 * collection wraps the downstream collector in a filter that forwards the remaining maps in their
 * original order.
 */
package app.flow.nonempty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyMapFlow(private val upstream: Flow<Map<Float, Any?>>) : Flow<Map<Float, Any?>> {

    override suspend fun collect(collector: FlowCollector<Map<Float, Any?>>) {
        upstream.collect(NonEmptyMapCollector(collector))
    }

    class NonEmptyMapCollector(
        private val downstream: FlowCollector<Map<Float, Any?>>
    ) : FlowCollector<Map<Float, Any?>> {
        override suspend fun emit(value: Map<Float, Any?>) {
            // Empty maps are dropped without notice, so downstream may never see an emission.
            if (value.isNotEmpty()) {
                downstream.emit(value)
            }
        }
    }
}
