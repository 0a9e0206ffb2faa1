package paging

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each indexed hint to the fetcher, always with this collector's fixed load type.
 */
class PagingEmitter<T : Any>(
    private val fetcher: PageFetcher<Any, Any>,
    private val loadType: LoadType,
) : FlowCollector<IndexedHint> {

    override suspend fun emit(value: IndexedHint) {
        fetcher.fetch(loadType, value)
    }
}
