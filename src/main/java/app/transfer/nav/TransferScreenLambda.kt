/*
 * Composable callable that renders BackupScreen with no arguments when invoked.
 */
package app.transfer.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TransferScreenLambda(val modifier: Modifier, val defaults: Int, val changed: Int) {

   @Composable
   operator fun invoke() {
      BackupScreen()
   }
}
