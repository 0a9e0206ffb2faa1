/*
 * Draws an info icon that, when tapped, hands its own PermissionBean to onPermissionClick through
 * PermissionHintClickAction.
 */
package membership.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ellerix.itransorline.R
import com.ellerix.membership.api.bean.PermissionBean

class PermissionHintContent(
    private val onPermissionClick: (PermissionBean) -> Unit,
    private val permission: PermissionBean,
) {
    @Composable
    operator fun invoke(it: String) {
        // With fillMaxSize, the whole area the caller gives it is clickable, not just the icon's
        // drawn bounds. A new click action is built on each recomposition.
        Image(
            painter = painterResource(id = R.drawable.info_24),
            contentDescription = "hint",
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = PermissionHintClickAction(onPermissionClick, permission)),
        )
    }
}
