package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

object LifecycleOwnerLocal {

    /**
     * The default is null, so reads with no provided value fall through to the view-based lookup
     * in current.
     */
    val lifecycleOwnerLocal =
        staticCompositionLocalOf<LifecycleOwner?> { null }

    // Without a provided value, the owner is looked up from the current view.
    val current: LifecycleOwner? @Composable get() {
        return lifecycleOwnerLocal.current ?: LocalView.current.findViewTreeLifecycleOwner()
    }
}
