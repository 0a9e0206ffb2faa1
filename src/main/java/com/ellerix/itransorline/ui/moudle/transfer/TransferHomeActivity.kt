/*
 * Shows the transfer home screen and makes storage access a condition for opening the transfer
 * screen. On Android Q and later it checks directory permission. If that is missing, it opens the
 * auth activity and checks again when that activity returns. Below Q it checks the two legacy
 * storage permissions and asks for them when either one is missing. When access is already
 * granted, or after the check that follows the auth activity, the flow ends in onPermissionResult.
 * That method starts the transfer activity or shows a denial toast.
 */
package com.ellerix.itransorline.ui.moudle.transfer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import base.BasePermissionActivity
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.authpermission.AuthFilePermissionActivity
import com.umeng.analytics.MobclickAgent
import app.context.ApplicationHolder
import kotlinx.coroutines.launch
import app.theme.AppTheme
import app.transfer.nav.TransferComposables
import transferui.collectTransferHomeEvents
import app.prefs.DirPermissionChecker
import app.prefs.ContextUtils as ToastUtils

class TransferHomeActivity : BasePermissionActivity() {
    /**
     * This is registered as a property so it exists before the activity starts. The auth screen's
     * result code is ignored, and directory permission is read again instead.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onPermissionResult(DirPermissionChecker.hasDirPermission(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(
            window, false
        )
        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    TransferComposables(onStartTransfer = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (DirPermissionChecker.hasDirPermission(this)) {
                                onPermissionResult(true)
                            } else {
                                launchAuthFilePermission()
                            }
                        } else {
                            val permissions = arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            // Both permissions must be granted. For example, if only one of the
                            // two is granted, the size is 1, which is not 2, so the request branch
                            // runs.
                            val granted = permissions.filter {
                                checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                            }
                            if (granted.size == permissions.size) {
                                onPermissionResult(true)
                            } else {
                                // This asks for both permissions again, including one that may
                                // already be granted, using request code 0x235.
                                requestPermissions(permissions, 0x235)
                            }
                        }
                    }, onBack = this::onBackPressed)
                }
            }
        }
        // Collection runs in the lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            collectTransferHomeEvents(this@TransferHomeActivity)
        }
        // This analytics event is sent on every creation, including when the activity is
        // recreated.
        MobclickAgent.onEvent(ApplicationHolder.application, "访问Transfer页")
    }

    /**
     * This overrides the base permission callback. On denial the user stays on this screen and
     * only sees the toast.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            startActivity(Intent(this, TransferActivity::class.java))
        } else {
            ToastUtils.showToastFromRes(R.string.permission_denied, this)
        }
    }

    fun launchAuthFilePermission() {
        val intent = Intent(this, AuthFilePermissionActivity::class.java)
        permissionLauncher.launch(intent)
    }
}
