/*
 * A zero-argument callable bound to one LazyPagingItems. Each call casts the stored receiver back
 * to that type and calls refresh on it.
 */
package membership.ui

import androidx.paging.compose.LazyPagingItems

import kotlin.jvm.internal.FunctionReferenceImpl

class RefreshFunctionReference(pageSource: LazyPagingItems<*>) :
    FunctionReferenceImpl(0, pageSource, LazyPagingItems::class.java, "refresh", "refresh()V", 0),
    () -> Any? {

    override fun invoke() {
        val pageSource = this.receiver as LazyPagingItems<*>
        pageSource.refresh()
    }
}
