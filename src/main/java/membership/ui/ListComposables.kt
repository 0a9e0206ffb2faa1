package membership.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pager.ErrorPage
import com.ellerix.membership.api.bean.OrderBean

object ListComposables {


    /**
     * Every item must be non-null; a null OrderBean throws NullPointerException.
     */
    val orderItemContent: (@Composable LazyItemScope.(OrderBean?) -> Unit) = {
        OrderListScreens.showOrderDetail(it!!)
    }

    /**
     * Needs the LazyItemScope receiver to fill the parent's width.
     */
    val itemPlaceholder: (@Composable LazyItemScope.() -> Unit) = {
        ErrorPage.showErrorPage(Modifier.fillParentMaxWidth(1f))
    }
}
