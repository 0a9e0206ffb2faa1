/*
 * Shows a fixed FAQ page with no loading or state. Eight pairs of title and answer string
 * resources are rendered in a lazy column under the shared Toolbar. Each list item holds a
 * question and its answer, and one entry also has an image. The caller supplies only the back
 * handling and an outer modifier.
 */
package app.semantics

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pager.Toolbar
import com.ellerix.itransorline.R

/**
 * Titles and answers of the FAQ page, paired by their number.
 */
private val faqs = listOf(
    R.string.title_faqs_1 to R.string.content_faqs_1,
    R.string.title_faqs_2 to R.string.content_faqs_2,
    R.string.title_faqs_3 to R.string.content_faqs_3,
    R.string.title_faqs_4 to R.string.content_faqs_4,
    R.string.title_faqs_5 to R.string.content_faqs_5,
    R.string.title_faqs_6 to R.string.content_faqs_6,
    R.string.title_faqs_7 to R.string.content_faqs_7,
    R.string.title_faqs_8 to R.string.content_faqs_8,
)

/**
 * The FAQ page: a title bar whose back arrow calls onBack, then every question with its answer.
 */
@Composable
fun FAQScreen(modifier: Modifier = Modifier, onBack: () -> Unit) {
    // The Scaffold passes the top bar's height in as padding, so the first question starts below
    // the Toolbar.
    Scaffold(
        modifier = modifier,
        containerColor = Color.White,
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding().fillMaxWidth(),
                title = stringResource(R.string.faqs),
                onBack = onBack
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding).background(Color.White)) {
            // itemsIndexed provides the position so the picture can be tied to one entry, and the
            // pair is destructured into its two resource ids.
            itemsIndexed(faqs) { index, (title, content) ->
                Text(
                    text = stringResource(title),
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    color = Color(0xFF2E2E2E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // Answers use smaller grey text 8dp under their question, while each question has
                // 20dp above it to separate the entries.
                Text(
                    text = stringResource(content),
                    modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
                // The sixth answer comes with its own picture.
                if (index == 5) {
                    // The picture is keyed by index, so reordering faqs moves it to whichever pair
                    // ends up sixth.
                    Image(
                        painter = painterResource(R.drawable.ic_faqs_6),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp).fillMaxWidth()
                    )
                }
            }
        }
    }
}
