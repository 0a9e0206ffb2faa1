package app.lifecycle

import androidx.compose.foundation.lazy.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.y0_2

object LifecycleOwnerLocal {

    /**
     * The default is null, so reads with no provided value fall through to the view-based lookup
     * in current.
     */
    val lifecycleOwnerLocal =
        staticCompositionLocalOf<y0_2?> { null }

    // Without a provided value, the owner is looked up from the current view.
    val current: y0_2? @Composable get() {
        return lifecycleOwnerLocal.current ?: f_2.c(
            LocalView.current
        )
    }
}
