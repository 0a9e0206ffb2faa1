/*
 * Builds the top-bar screen, binding its back and open-document clicks to action objects that hold
 * the given activity.
 */
package com.ellerix.itransorline.ui.moudle.authpermission

import androidx.compose.runtime.Composable
import app.screen.ContentScreen

@Composable
fun AuthPermissionContent(
    activity: AuthFilePermissionActivity
) {
    ContentScreen.TopBarScreen(
        onBackClick = AuthPermissionBackAction(activity),
        onOpenDocumentClick = AuthPermissionOpenDocAction(activity),
    )
}
