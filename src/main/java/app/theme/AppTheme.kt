/*
 * Wraps content in both the Material and the Material3 theme with the same primary colour, so
 * components from either library pick up ColorTokens.
 */
package app.theme

import androidx.compose.material.lightColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // The outer theme sets only primary, while the inner Material3 scheme also sets onSurface.
    androidx.compose.material.MaterialTheme(colors = lightColors(primary = ColorTokens.primary)) {
        MaterialTheme(
            colorScheme = lightColorScheme(primary = ColorTokens.primary, onSurface = ColorTokens.textPrimary),
            content = content
        )
    }
}

/** Some screens call the theme as `AppTheme.ThemeContent { }`. */
object AppTheme {
    @Composable
    fun ThemeContent(content: @Composable () -> Unit) = AppTheme(content)
}
