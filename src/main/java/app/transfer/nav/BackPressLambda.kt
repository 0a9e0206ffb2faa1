/*
 * Wraps an activity as a no-argument callback that triggers its back press handling.
 */
package app.transfer.nav

import androidx.activity.ComponentActivity

class BackPressLambda(val activity: ComponentActivity) : () -> Unit {

   override fun invoke() {
      activity.onBackPressed()
   }
}
