/*
 * Shows a grid of backup category tiles with their item counts and a Next button underneath.
 * BackupDisplayScreen turns a map keyed by category index into BackupDisplayItem tiles and hands
 * them to DisplayItemGrid. It checks the VIP flag from BackupDisplayViewModel when Next is
 * pressed: VIP users continue through onNextPage, and everyone else is sent to PayActivity.
 */
package app.backup

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.ApplicationHolder
import app.theme.defaultBlack
import app.pager.ComposeComponents.actionButton as GradientButton
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.pay.PayActivity
import com.ellerix.itransorline.ui.moudle.transfer.backup.BackupDisplayViewModel
import com.umeng.analytics.MobclickAgent

/**
 * Category indices 0 to 6 map in order to contacts, messages, documents, music, thumbnails, call
 * log and photos. A missing index shows "0".
 */
@Composable
fun BackupDisplayScreen(
    attachmentCountMap: Map<Int, Int>,
    model: BackupDisplayViewModel = viewModel(),
    onNextPage: () -> Unit
) {
    // Starts as false until the flow emits, so a Next tap before then is treated as non-VIP and
    // opens the pay screen.
    val isVip = model.isVip.collectAsState(false)
    val context = LocalContext.current
    // One tile per backup category; counts are looked up by category index
    val list = remember {
        listOf(
            BackupDisplayItem(
                R.mipmap.icon_backup_contact,
                Color(0xFFF4F2FE),
                R.string.title_contacts,
                (attachmentCountMap[0] ?: 0).toString()
            ),
            BackupDisplayItem(
                R.mipmap.icon_backup_sms,
                Color(0xFFF2F6FE),
                R.string.title_messages,
                (attachmentCountMap[1] ?: 0).toString()
            ),
            BackupDisplayItem(
                R.mipmap.icon_backup_docs,
                Color(0xFFEFF9F7),
                R.string.title_document,
                (attachmentCountMap[2] ?: 0).toString()
            ),
            BackupDisplayItem(
                R.mipmap.icon_backup_music,
                Color(0xFFF2FBFE),
                R.string.title_music,
                (attachmentCountMap[3] ?: 0).toString()
            ),
            BackupDisplayItem(
                R.mipmap.icon_backups_thumbnail,
                Color(0xFFFDF4F4),
                R.string.title_thumbnails,
                (attachmentCountMap[4] ?: 0).toString()
            ),
            BackupDisplayItem(
                R.mipmap.icon_backup_calllog,
                Color(0xFFF2F2FD),
                R.string.title_call_log,
                (attachmentCountMap[5] ?: 0).toString()
            ),
            BackupDisplayItem(
                R.mipmap.icon_backup_photo,
                Color(0xFFFEFAF2),
                R.string.title_photos,
                (attachmentCountMap[6] ?: 0).toString()
            )
        )
    }
    // The Next click is defined here so the grid stays unaware of VIP state and analytics.
    DisplayItemGrid(
        modifier = Modifier.fillMaxSize(),
        displayItems = list,
        onNextClick = {
            MobclickAgent.onEvent(ApplicationHolder.application, "点击Next按钮-备份文件展示页")
            if (isVip.value) {
                onNextPage()
            } else {
                // Starts the pay screen from the composition's context and tags the launch source
                // so PayActivity can tell where the user came from.
                val intent = Intent(context, PayActivity::class.java)
                intent.putExtra("EXTRA_SOURCE", "TRANSFER_SELECT_FILE")
                context.startActivity(intent)
            }
        }
    )
}

/**
 * Lays out tiles in two fixed columns that scroll above a full-width button pinned to the bottom
 * of the column.
 */
@Composable
fun DisplayItemGrid(
    modifier: Modifier,
    displayItems: List<BackupDisplayItem>,
    onNextClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the grid all the height left after the button, so the button stays
        // visible however many tiles there are.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each tile is a square, because aspectRatio(1f) matches height to the column width,
            // with icon, label and count centred on its colour.
            items(displayItems) { item ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .background(item.bgColor, RoundedCornerShape(8.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Decorative icon; the label text underneath names the category.
                    Image(
                        painter = painterResource(item.icon),
                        modifier = Modifier.size(34.dp),
                        contentDescription = null
                    )

                    Text(
                        text = stringResource(item.typeNameRes),
                        modifier = Modifier.padding(top = 8.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        lineHeight = 16.sp
                    )

                    // Count is shown as already-formatted text and is not parsed again here.
                    Text(
                        text = item.count,
                        modifier = Modifier.padding(top = 5.dp),
                        color = defaultBlack,
                        fontSize = 12.sp,
                        lineHeight = 14.sp
                    )
                }
            }
        }

        // The button's text and click handler come from the caller; padding keeps it inset from
        // the sides and clear of the bottom edge.
        GradientButton(
            text = stringResource(R.string.title_next_btn),
            modifier = Modifier
                .padding(start = 42.dp, end = 42.dp, bottom = 62.dp)
                .fillMaxWidth(),
            onClick = onNextClick
        )
    }
}
