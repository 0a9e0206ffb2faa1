package app.billing

import com.ellerix.membership.api.bean.Page
import com.mfccgroup.android.httpclient.adapter.API
import paging.w1_2
import paging.x1_2
import membership.ui.FetchDataReference

class PageSource<Item : Any> constructor(fetchList: FetchDataReference) :
    w1_2<Int, Item>() {

    private val fetchPage: suspend (page: Int) -> API<Page<Item>> = fetchList


    // Key to refresh with: derived from the page that holds the anchor position.
    override fun b(state: x1_2<Int, Item>): Int? {
        return state.b?.let { anchorPosition ->
            val anchorPage = if (state.a.all { it.a.isEmpty() })
                null
            else {
                var index = 0
                // Offset of the anchor from state.d. For example, anchor 25, d 0 and pages of 10
                // items: the loop stops at index 2 with 5 remaining.
                var remaining = anchorPosition - state.d
                // The loop stops at the last page, so the index always stays within state.a.
                while (index < state.a.lastIndex && remaining > state.a[index].a.lastIndex) {
                    remaining -= state.a[index].a.size
                    index++
                }
                // A negative remainder means the anchor lies before the first page, so the first
                // page is used.
                if (remaining < 0) {
                    state.a.first()
                } else {
                    state.a[index]
                }
            }
            // Uses b plus one if present, otherwise c minus one. This is null when every page is
            // empty.
            anchorPage?.b?.plus(1) ?: anchorPage?.c?.minus(1)
        }
    }

    override suspend fun d(params: w1_2.a_2<Int>): w1_2.b_2<Int, Item> {
        // A null key means the first load, which always starts at page 1.
        val page = params.a() ?: 1
        val response = fetchPage(page)
        if (response.isSuccess()) {
            val dataList = response.data?.data

            return w1_2.b_2.b_3(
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
            return w1_2.b_2.a_2(error)
        }
    }
}
