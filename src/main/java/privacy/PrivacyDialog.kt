/*
 * Builds a first-run screen made of an intro pager, a page indicator and a button. A privacy
 * consent dialog is added on top when the stored agreement flag is unset. PrivacyDialogContent
 * owns the dialog's visibility and always draws IntroPager beneath it. The dialog's Boolean result
 * either records agreement in SpUtils.Config or calls onPrivacyDisagree. IntroPager shares one
 * PagerState among the pager, the indicator, and the button's action and label.
 */
package privacy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.dialog.showPrivacyDialog
import app.pager.showPageIndicators
import app.theme.ColorTokens
import com.ellerix.itransorline.R
import com.ellerix.itransorline.utils.SpUtils
import com.google.accompanist.pager.ExperimentalPagerApi

@Composable
fun PrivacyDialogContent(onPrivacyDisagree: () -> Unit, onNext: () -> Unit) {
    // Starts false, so the first frame never shows the dialog. remember keeps the value across
    // recompositions only.
    var showDialog by remember { mutableStateOf(false) }
    // Because it is keyed on Unit, the flag is checked once when this content enters composition.
    // Closing the dialog therefore does not reopen it on recomposition.
    LaunchedEffect(Unit) {
        if (!SpUtils.Config.hasAgreePrivacy) {
            showDialog = true
        }
    }
    if (showDialog) {
        showPrivacyDialog {
            // The dialog is hidden for either answer, but only a true result persists agreement.
            // After a disagree, the flag stays unset and the check shows the dialog again on the
            // next entry.
            showDialog = false
            if (!it) {
                onPrivacyDisagree.invoke()
            }else{
                SpUtils.Config.hasAgreePrivacy = true
            }
        }
    }
    // Drawn unconditionally, so the pager is composed behind the dialog.
    IntroPager(onNext = onNext)
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun IntroPager(onNext: () -> Unit) {
    // The Scaffold's inner padding is applied to the column but not to the background image, so
    // the image can fill the whole screen.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
    ) {
        // 背景图
        Image(
            painter = painterResource(id = R.drawable.logo_guide_intro_2), contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The pager and the indicator both use 4 pages; keep them equal. introPageContent maps every
        // index from 3 up to the last picture.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 创建 PagerState
            val pagerState = rememberPagerState()
            // 创建 HorizontalPager
            HorizontalPager(
                count = 4,
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .weight(1f),
                state = pagerState,
                content = PrivacyComposables.introPageContent
            )

            // 页面指示器
            showPageIndicators(
                total = 4,
                current = pagerState.currentPage,
                modifier = Modifier.padding(top = 10.dp)
            )

            // 协程作用域
            val coroutineScope = rememberCoroutineScope()

            // onClick takes the PagerButtonAction object itself. It receives the shared pagerState
            // and a coroutine scope that is cancelled when this composable leaves composition.
            Button(
                onClick =
                PagerButtonAction(
                    pagerState = pagerState,
                    onNext = onNext,
                    coroutineScope = coroutineScope
                ),
                modifier = Modifier
                    .padding(start = 66.dp, top = 50.dp, end = 66.dp, bottom = 52.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ColorTokens.tertiaryDark,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(vertical = 13.dp),
            ) {
                // The label reads the same pagerState that drives the pager.
                PagerButtonContent(pagerState = pagerState)
            }
        }
    }
}
