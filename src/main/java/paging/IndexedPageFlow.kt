package paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tags each upstream hint with a fixed index. Every collect starts a fresh upstream collection.
 */
class IndexedPageFlow(
    private val upstream: Flow<ViewportHint>,
    private val index: Int,
) : Flow<IndexedHint> {

    override suspend fun collect(collector: FlowCollector<IndexedHint>) {
        upstream.collect(IndexedPageCollector(collector, index))
    }

    private class IndexedPageCollector(
        private val downstream: FlowCollector<IndexedHint>,
        private val index: Int,
    ) : FlowCollector<ViewportHint> {

        override suspend fun emit(value: ViewportHint) {
            // Hints pass through in upstream order, and each emit suspends until downstream has
            // taken it.
            downstream.emit(IndexedHint(index, value))
        }
    }
}
