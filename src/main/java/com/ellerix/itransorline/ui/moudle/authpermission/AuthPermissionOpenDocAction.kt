/*
 * Handles the Authorize click: it logs an analytics event, then launches the system picker for
 * choosing a directory tree through the activity's documentLauncher, so the chosen tree arrives in
 * that launcher's result callback.
 */
package com.ellerix.itransorline.ui.moudle.authpermission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import app.context.ApplicationHolder
import com.umeng.analytics.MobclickAgent

class AuthPermissionOpenDocAction(
    private val activity: AuthFilePermissionActivity
) : () -> Unit {

    override fun invoke() {
        MobclickAgent.onEvent(
            ApplicationHolder.application,
            "点击media文件授权页-Authorize按钮"
        )

        activity.documentLauncher.launch(
            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                // 设置默认打开路径（需要 SDK >= 26 支持）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 指定默认打开的 URI
                    val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2Fjp.naver.line.android")
                    // EXTRA_INITIAL_URI only hints where the picker starts; on API levels below 26
                    // the extra is not set and the picker opens at its own default location.
                    putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                }
            }
        )
    }

}
