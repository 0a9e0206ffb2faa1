/*
 * Composable lambdas that several screens reuse: a sample step item for previews, shown on a
 * full-size white Surface, and the text placed inside confirm buttons.
 */
package app.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import com.ellerix.itransorline.R

/**
 * @Desp: 多次引用的 composable 内容
 */
object BackupComposables {
    
    /**
     * Sample content with a fixed index and text, rendered by previewSurface.
     */
    val previewContent: @Composable () -> Unit = {
        StepItem(index = 1, text = "123123")
    }

    /**
     * Fills the available space and wraps previewContent on a white background.
     */
    val previewSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.White
        ) {
            previewContent()
        }
    }

    /**
     * Typed as a RowScope receiver lambda so it can be passed directly as a button's row content.
     */
    val buttonContent: @Composable ( RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.common_confirm),
            modifier = Modifier.padding(horizontal = 46.dp, vertical = 13.dp), // 设置内边距
            fontSize = 16.sp
        )
    }

}
