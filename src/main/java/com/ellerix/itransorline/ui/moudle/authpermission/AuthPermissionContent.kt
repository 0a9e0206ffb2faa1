package com.ellerix.itransorline.ui.moudle.authpermission

import androidx.compose.runtime.Composable
import app.screen.TopBarScreen

@Composable
fun AuthPermissionContent(
    activity: AuthFilePermissionActivity
) {
    // Both actions hold the same activity, whose documentLauncher receives the picker result.
    TopBarScreen(
        onBack = AuthPermissionBackAction(activity),
        onClickGo = AuthPermissionOpenDocAction(activity),
    )
}
