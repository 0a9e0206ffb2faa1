package app.pager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 分页列表项内容
 */
object PageItems {
    /**
     * 加载中
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingFooter(Modifier.fillParentMaxWidth())
    }

    /**
     * 已全部加载
     */
    val endOfListItem: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter(Modifier.fillParentMaxWidth())
    }

    /**
     * 加载失败，重试回调为空实现
     */
    val errorItem: @Composable LazyItemScope.() -> Unit = {
        ErrorContent(Modifier.fillParentMaxWidth(), {})
    }

    /**
     * 订单列表：已全部加载
     */
    val orderEndOfListItem: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter(Modifier.fillParentMaxWidth())
    }

    /**
     * 订单列表：加载中
     */
    val orderLoadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingFooter(Modifier.fillParentMaxWidth())
    }
}
