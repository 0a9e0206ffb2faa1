/*
 * Holds two lazy-list row builders for order screens. One wraps each order in a white, shadowed
 * card and lays out its content in a ConstraintLayout. The other shows a full-width no-data page.
 * Both are typed as LazyItemScope lambdas, so they can be given directly as item content.
 */
package membership.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.pager.ErrorPage
import app.theme.AppShapes
import com.ellerix.itransorline.R
import com.ellerix.membership.api.bean.OrderBean

object ListComposables {


    /**
     * Every item must be non-null; a null OrderBean throws NullPointerException.
     * The row is the card drawn by OrderItemContent.

     */
    val orderItemContent: (@Composable LazyItemScope.(OrderBean?) -> Unit) = {
        val order = it!!
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 7.dp)
                .shadow(elevation = 5.dp, shape = AppShapes.card, ambientColor = Color(0x0FF5F5F7)),
            shape = AppShapes.card,
            color = Color.White,
        ) {
            // The 21dp bottom padding sits inside the card, below the constrained content.
            ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(bottom = 21.dp)) {
                // Builds the order layout in this ConstraintLayout scope with a no-op click
                // handler, then invokes the result at once.
                OrderItemContent(this, {}, order)()
            }
        }
    }


    /**
     * Empty-state row that reuses the error page at full width with the no_data text.
     */
    val itemPlaceholder: (@Composable LazyItemScope.() -> Unit) = {
        ErrorPage.showErrorPage(Modifier.fillParentMaxWidth(1f), stringResource(R.string.no_data))
    }
}
