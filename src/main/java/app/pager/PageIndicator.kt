/*
 * Renders a centred row of page dots, one box per page. The box at index current is drawn wider
 * and in the theme's tertiary colour, and the others are small circles in a fixed colour.
 */
package app.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/**
 * 显示分页指示器
 * @param total 总页数
 * @param current 当前页索引
 * @param modifier 布局修饰符
 */
@Composable
fun showPageIndicators(
    total: Int,
    current: Int,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // A total of 0 or less draws nothing, and a current outside 0 until total leaves every dot
        // inactive.
        repeat(total) { index ->
            val isActive = index == current
            // height(6.dp) comes first and caps size's height, so the active box is 14 by 6 dp,
            // and the 3 dp radius fully rounds both shapes.
            Box(
                modifier = Modifier
                    .height(6f.dp)
                    .size(if (isActive) 14f.dp else 6f.dp)
                    .background(
                        color = if (isActive) ColorTokens.tertiaryDark else Color(0xFFCBD7EB),
                        shape = RoundedCornerShape(3.dp)
                    )
            )
        }
    }
}
