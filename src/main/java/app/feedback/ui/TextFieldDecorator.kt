/*
 * Decoration box for a text field: a rounded light-gray background, a 1dp border only when a
 * border color is given, a placeholder shown only while currentValue is empty, and optional
 * supporting text aligned to the right underneath. The placeholder and innerTextField share one
 * Box, so the field is drawn over the hint in the same spot.
 */
package app.feedback.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

/**
 * 装饰器类：输入框的背景、占位提示和底部文字
 */
class TextFieldDecorator(
    private val borderColor: Color?,
    private val supportingText: String?,
    private val lines: Int,
    private val currentValue: String,
    private val placeholder: String
) {
    
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        val background = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF3F6F9))
        Column(
            modifier = (if (borderColor != null) background.border(1.dp, borderColor, RoundedCornerShape(12.dp)) else background)
                .padding(12.dp)
        ) {
            // When lines is 0 the box keeps its own size; any other value makes it fill the
            // remaining column height through weight(1f).
            Box(modifier = if (lines == 0) Modifier else Modifier.weight(1f)) {
                if (currentValue.isEmpty()) {
                    Text(text = placeholder, color = ColorTokens.TextHint, fontSize = 14.sp)
                }
                innerTextField()
            }
            // When supportingText is null, the bottom line is left out entirely.
            if (supportingText != null) {
                Text(
                    text = supportingText,
                    modifier = Modifier.padding(top = 2.dp).align(Alignment.End),
                    color = ColorTokens.TextHint,
                    fontSize = 14.sp
                )
            }
        }
    }
}
