/*
 * Holds two shared row-scoped button bodies, agree and disagree, each created once so every caller
 * passes the same lambda instance. Each lambda delegates to a private object whose invoke draws
 * the localized label at 16 sp.
 */
package app.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R

internal object DialogButtonSingletons {
    val agreeButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        AgreeButtonContent()
    }

    /**
     * Calling this object like a function runs invoke, which reads the string resource during
     * composition.
     */
    private object AgreeButtonContent {
        @Composable
        operator fun invoke() {
            Text(
                text = stringResource(R.string.agree),
                fontSize = 16.sp
            )
        }
    }

    val disagreeButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        DisagreeButtonContent()
    }

    private object DisagreeButtonContent {
        @Composable
        operator fun invoke() {
            Text(
                text = stringResource(R.string.disagree),
                fontSize = 16.sp
            )
        }
    }
}
