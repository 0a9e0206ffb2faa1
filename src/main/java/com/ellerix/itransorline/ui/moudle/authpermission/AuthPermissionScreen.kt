/*
 * Fills the whole window with a Material 3 Surface, which supplies the themed background, and
 * places the permission content inside it.
 */
package com.ellerix.itransorline.ui.moudle.authpermission

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AuthPermissionScreen(
    activity: AuthFilePermissionActivity
) {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        AuthPermissionContent(activity = activity)
    }
}
