/*
 * Renders a centred error screen: a 223 dp wide image above a gray message, followed by a 95 dp
 * bottom spacer. The default message is resolved through stringResource during composition, so
 * callers may omit it and get the network error text.
 */
package app.pager

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R

/** Callers write `ErrorPage.showErrorPage(...)`. */
object ErrorPage {

/**
 * 显示错误页面
 * @param modifier 布局修饰符
 * @param message 错误信息文本内容，默认取字符串资源
 */
@Composable
fun showErrorPage(
    modifier: Modifier,
    message: String = stringResource(R.string.network_error)
) {
    // Centring applies to the whole column, spacer included, so the visible image and text sit
    // about 47.5 dp above the middle of the space the modifier provides.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 显示错误图片
        Image(
            painter = painterResource(R.drawable.ic_404),
            contentDescription = "404",
            modifier = Modifier.width(223.dp),
        )
        // 显示错误消息文本
        Text(
            text = message,
            color = Color.Gray,
            fontSize = 14.sp,
            lineHeight = 16.71.sp,
        )
        // 底部留白
        Spacer(
            modifier = Modifier.height(95.dp),
        )
    }
}
}
