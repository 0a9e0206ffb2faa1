/*
 * Shared corner shapes; cardShape and shadowShape are the same object as card.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ShapeTokens {
    val card = RoundedCornerShape(10.dp)
    val cardShape = card
    val shadowShape = card
    /**
     * The Int argument is a percent, so 50 gives fully rounded ends.
     */
    val button = RoundedCornerShape(50)
}

val AppShapes get() = ShapeTokens
