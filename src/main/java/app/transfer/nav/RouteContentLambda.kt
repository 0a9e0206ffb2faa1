/*
 * Composable callable that renders BackupScreens.routeContent with the stored index, modifier and
 * text.
 */
package app.transfer.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class RouteContentLambda(val index: Int, val changed: Int, val modifier: Modifier, val text: String) {

   @Composable
   operator fun invoke() {
      BackupScreens.routeContent(index, modifier, text)
   }
}
