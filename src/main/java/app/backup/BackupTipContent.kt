package app.backup

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder

/**
 * The backup_tip destination: the backup steps, whose second tap opens the Google sign-in.
 */
class BackupTipContent(
    private val onOpenPage: (route: String, builder: (NavOptionsBuilder.() -> Unit)?) -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        BackupPage(onNextPage = GoogleLoginPageLambda(onOpenPage))
    }
}
