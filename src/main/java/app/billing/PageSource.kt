package app.billing

import com.ellerix.membership.api.bean.Page
import com.mfccgroup.android.httpclient.adapter.API
import androidx.paging.PagingSource
import androidx.paging.PagingState
import membership.ui.FetchDataReference

class PageSource<Item : Any> constructor(fetchList: suspend (page: Int) -> API<Page<Item>>) :
    PagingSource<Int, Item>() {

    private val fetchPage: suspend (page: Int) -> API<Page<Item>> = fetchList


    // Key to refresh with: derived from the page that holds the anchor position.
    override fun getRefreshKey(state: PagingState<Int, Item>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = if (state.pages.all { it.data.isEmpty() })
                null
            else {
                var index = 0
                // Offset of the anchor into the loaded items; load() reports no placeholders before
                // them, so it is the anchor itself. For example, anchor 25 and pages of 10
                // items: the loop stops at index 2 with 5 remaining.
                var remaining = anchorPosition
                // The loop stops at the last page, so the index always stays within state.pages.
                while (index < state.pages.lastIndex && remaining > state.pages[index].data.lastIndex) {
                    remaining -= state.pages[index].data.size
                    index++
                }
                // A negative remainder means the anchor lies before the first page, so the first
                // page is used.
                if (remaining < 0) {
                    state.pages.first()
                } else {
                    state.pages[index]
                }
            }
            // Uses prevKey + 1 if present, otherwise nextKey - 1. This is null when every page is
            // empty.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Item> {
        // A null key means the first load, which always starts at page 1.
        val page = params.key ?: 1
        val response = fetchPage(page)
        if (response.isSuccess()) {
            val dataList = response.data?.data

            return LoadResult.Page(
                dataList ?: emptyList(),
                // previous key
                (page.takeIf { it != 1 }
                    ?.minus(1)),
                // next key, only while pages still return data
                (page.plus(1)
                    .takeIf { dataList?.isNotEmpty() == true }),
                Int.MIN_VALUE,
                Int.MIN_VALUE,
            )
        } else {
            val error: Throwable =
                response.originThrowable ?: RuntimeException(response.msg ?: "")
            return LoadResult.Error(error)
        }
    }
}
