/*
 * Supplies the body of each intro page as a composable lambda with a PagerScope receiver. Given a
 * page index, it picks an illustration and a localized caption, then stacks the caption above the
 * image in a full-size column. The lambda is stored as a value, so a pager can take it directly as
 * its content parameter.
 */
package privacy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@OptIn(ExperimentalPagerApi::class)
object PrivacyComposables {

    /**
     * Called once for each displayed page with that page's index. It holds no state of its own, so
     * one shared instance can serve every page.
     */
    val introPageContent: @Composable PagerScope.(Int) -> Unit = { page ->
        // 每页的插图和文字
        val (icon: Int, text: String) = when (page) {
            // stringResource is read during composition, so the caption follows the current locale
            // each time the page recomposes.
            0 -> Pair(
                R.drawable.ic_guide_intro_1, stringResource(
                    id = R.string.txt_guide_intro_1
                )
            )
            1 -> Pair(
                R.drawable.ic_guide_intro_2, stringResource(
                    id = R.string.txt_guide_intro_2
                )
            )
            2 -> Pair(
                R.drawable.ic_guide_intro_3, stringResource(
                    id = R.string.txt_guide_intro_3
                )
            )
            else -> {
                // Any index other than 0, 1 or 2 lands here, including 3, negative values and
                // anything above 3. All of them show the fourth picture and caption.
                Pair(
                    R.drawable.ic_guide_intro_4, stringResource(
                        id = R.string.txt_guide_intro_4
                    )
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Placed first so that Arrangement.Top keeps it at the top, with 35dp side padding and
            // 52dp above.
            Text(
                text = text,
                modifier = Modifier.padding(start = 35.dp, top = 52.dp, end = 35.dp),
                color = Color(0xFF242C46),
                fontSize = 21.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 32.sp,
            )
            // weight(1f) gives the image all the height the caption leaves, and BottomCenter
            // anchors the drawing to the bottom of that space. A longer caption shrinks the image
            // area instead of pushing the image off screen. The null contentDescription marks the
            // image as decorative.
            Image(painter = painterResource(id = icon), contentDescription = null,
                modifier = Modifier.weight(1f),
                alignment = Alignment.BottomCenter)
        }

    }

}
