package app.billing

import com.ellerix.membership.api.bean.Page
import com.mfccgroup.android.httpclient.adapter.API
import androidx.paging.PagingSource
import androidx.paging.PagingState

class PageSource<Item : Any> constructor(fetchList: suspend (page: Int) -> API<Page<Item>>) :
    PagingSource<Int, Item>() {

    private val fetchPage: suspend (page: Int) -> API<Page<Item>> = fetchList


    // Key to refresh with: derived from the page that holds the anchor position.
    override fun getRefreshKey(state: PagingState<Int, Item>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            // The page that holds the anchor; an anchor before the first page gives the first
            // page.
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Uses prevKey plus one if present, otherwise nextKey minus one. This is null when
            // every page is empty.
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
