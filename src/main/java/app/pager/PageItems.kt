package app.pager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 分页列表项内容
 */
object PageItems {
    /**
     * 页面1 - 内容A
     */
    val itemOne: @Composable LazyItemScope.() -> Unit = {
        LoadingFooter(Modifier.fillParentMaxWidth())
    }

    /**
     * 页面2 - 内容B
     */
    val itemTwo: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter(Modifier.fillParentMaxWidth())
    }

    /**
     * 页面3 - 带回调的内容，回调为空实现
     */
    val itemThree: @Composable LazyItemScope.() -> Unit = {
        ErrorContent(Modifier.fillParentMaxWidth(), {})
    }

    /**
     * 页面4 - 内容B
     */
    val itemFour: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter(Modifier.fillParentMaxWidth())
    }

    /**
     * 页面5 - 内容A
     */
    val itemFive: @Composable LazyItemScope.() -> Unit = {
        LoadingFooter(Modifier.fillParentMaxWidth())
    }
}
