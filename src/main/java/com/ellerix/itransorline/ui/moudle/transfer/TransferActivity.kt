/*
 * Shows the transfer screen in Compose, drawn edge to edge, and logs back presses after the base
 * class has handled them.
 */
package com.ellerix.itransorline.ui.moudle.transfer

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.log.LogUtil
import transferui.BaseTransferActivity
import app.transfer.nav.BackupScreen as TransferScreen

class TransferActivity : BaseTransferActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With decor fitting turned off, content draws behind the system bars, so the composable's
        // own layout has to deal with their insets.
        WindowCompat.setDecorFitsSystemWindows(
            window, false
        )
        setContent {
            TransferScreen()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LogUtil.logInfo("---Back Pressed---")
    }
}
