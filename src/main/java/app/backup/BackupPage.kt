/*
 * Renders a scrollable page of three illustrated backup steps followed by one action button whose
 * behaviour depends on local state. The first tap logs an analytics event, tries to open the LINE
 * app and sets isLineLinked to true. Later taps log the event and call onNextPage. The private
 * ComposeComponents.bulletList extension at the bottom maps the step label and text onto the
 * bullets and content parameters.
 */
package app.backup

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.context.ApplicationHolder
import app.pager.ComposeComponents
import com.ellerix.itransorline.R
import app.theme.ColorTokens
import com.umeng.analytics.MobclickAgent

/**
 * @Desp: 备份页面
 */

@Composable
internal fun BackupPage(
    onNextPage: () -> Unit
) {
    val context = LocalContext.current
    // Held with remember only, so it starts false again when BackupPage leaves composition or its
    // activity is recreated.
    var isLineLinked by remember { mutableStateOf(false) }

    // verticalScroll lets the three 200dp images and their texts extend past the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.common_iphone_backup_desp),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 30.dp),
            fontSize = 16.sp,
            color = ColorTokens.outlineDark,
        )

        ComposeComponents.bulletList(
            key = stringResource(R.string.common_backup_step1),
            title = stringResource(R.string.common_backup_step1_desp),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 28.dp)
        )

        // Each step image is centred in the start-aligned column and fixed at 200dp, and Fit
        // scaling keeps the drawable's aspect ratio.
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 12.dp).size(200.dp),
            painter = painterResource(id = R.drawable.ic_backup_step1),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        ComposeComponents.bulletList(
            key = stringResource(R.string.common_backup_step2),
            title = stringResource(R.string.common_backup_step2_desp),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 40.dp)
        )

        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 12.dp).size(200.dp),
            painter = painterResource(id = R.drawable.ic_backup_step2),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        ComposeComponents.bulletList(
            key = stringResource(R.string.common_backup_step3),
            title = stringResource(R.string.common_backup_step3_desp),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 40.dp)
        )

        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 12.dp).size(200.dp),
            painter = painterResource(id = R.drawable.ic_backup_step3),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // False selects common_backup_linked and true selects common_backup_now. The flag is read
        // during composition, so assigning it recomposes the button with the other label.
        val buttonText = stringResource(if (isLineLinked) R.string.common_backup_now else R.string.common_backup_linked)

        ComposeComponents.actionButton(
            text = buttonText,
            modifier = Modifier
                .padding(top = 39.dp, start = 42.dp, end = 42.dp, bottom = 34.dp)
                .fillMaxWidth()
        ) {
            // The same event id is logged on every tap. The label is "Backed up" while the flag is
            // false and "Backup Now" after it turns true, which separates first taps from later
            // ones.
            MobclickAgent.onEvent(
                ApplicationHolder.getApplication(),
                "点击备份按钮-备份页",
                if (isLineLinked) "Backup Now" else "Backed up"
            )

            if (isLineLinked) {
                onNextPage()
            } else {
                // 调整到line
                try {
                    // Returns null when no launchable package with this id is installed; ?.apply
                    // then skips the launch and nothing opens.
                    context.packageManager.getLaunchIntentForPackage("jp.naver.line.android")
                        ?.apply {
                            // Lets startActivity work even when the context from LocalContext is
                            // not an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(this)
                        }
                } catch (e: Exception) {

                }
                // Set after the attempt whether LINE opened, was missing or threw, so the next tap
                // goes to onNextPage.
                isLineLinked = true
            }
        }
    }
}

/** One step of the backup tips: [key] is the step label, [title] the step's text. */
@Composable
private fun ComposeComponents.bulletList(key: String, title: String, modifier: Modifier) =
    bulletList(bullets = key, content = title, modifier = modifier)
