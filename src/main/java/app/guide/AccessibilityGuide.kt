/*
 * Builds the accessibility tutorial screen as a column with a fixed toolbar at the top, a
 * scrolling middle and a fixed button at the bottom. The middle shows four intro paragraphs, then
 * one block per entry of steps. Each steps entry is unpacked by position, so every list must hold
 * four ids in the order text, first hint, second hint, drawable.
 */
package app.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pager.Toolbar
import app.theme.ColorTokens
import com.ellerix.itransorline.R

/**
 * Each tutorial step: its text, two hints and its picture.
 */
private val steps = listOf(
    listOf(R.string.accessibility_desc_step1, R.string.accessibility_desc_step1_tint1, R.string.accessibility_desc_step1_tint2, R.drawable.ic_accessbility_tutorial_step1),
    listOf(R.string.accessibility_desc_step2, R.string.accessibility_desc_step2_tint1, R.string.accessibility_desc_step2_tint2, R.drawable.ic_accessbility_tutorial_step2),
    listOf(R.string.accessibility_desc_step3, R.string.accessibility_desc_step3_tint1, R.string.accessibility_desc_step3_tint2, R.drawable.ic_accessbility_tutorial_step3),
)

/**
 * The accessibility tutorial: why the service is needed, then how to turn it on step by step.
 * The title bar's back arrow and the button at the end both call onBack.
 */
@Composable
fun AccessibilityGuide(modifier: Modifier = Modifier, onBack: () -> Unit) {
    // The toolbar and the button sit outside the inner scrolling column, so both stay on screen
    // while the middle scrolls.
    Column(modifier = modifier.fillMaxSize().background(Color.White)) {
        Toolbar(
            modifier = Modifier.statusBarsPadding().fillMaxWidth(),
            title = stringResource(R.string.accessibility),
            onBack = onBack
        )
        // weight(1f) gives this column only the height left after the toolbar and the button. That
        // bounds verticalScroll, so long text scrolls here instead of pushing the button off
        // screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            // Intro paragraphs, each 12dp below the previous one and in the same dark grey.
            listOf(
                R.string.accessibility_desc1,
                R.string.accessibility_desc2,
                R.string.accessibility_desc3,
                R.string.accessibility_desc4
            ).forEach {
                Text(stringResource(it), Modifier.padding(top = 12.dp), color = Color(0xFF2E2E2E), fontSize = 14.sp)
            }
            // List destructuring reads elements 0 to 3, so an entry with fewer than four ids
            // throws IndexOutOfBoundsException.
            steps.forEach { (step, hint1, hint2, image) ->
                Text(
                    stringResource(step),
                    Modifier.padding(top = 24.dp),
                    color = Color(0xFF2E2E2E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(stringResource(hint1), Modifier.padding(top = 8.dp), color = Color(0xFF666666), fontSize = 14.sp)
                Text(stringResource(hint2), Modifier.padding(top = 4.dp), color = Color(0xFF666666), fontSize = 14.sp)
                // The step text doubles as the image's content description, so screen readers read
                // the picture as its step.
                Image(
                    painter = painterResource(image),
                    contentDescription = stringResource(step),
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                )
            }
        }
        // clip comes before background and clickable, so the fill and the touch ripple both take
        // the pill shape (50 percent corners). The last padding sets the button's inner height
        // around the text.
        Text(
            text = stringResource(R.string.accessibility_desc_bten),
            modifier = Modifier
                .navigationBarsPadding()
                .padding(horizontal = 40.dp, vertical = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(50))
                .background(ColorTokens.buttonBackground)
                .clickable(onClick = onBack)
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}
