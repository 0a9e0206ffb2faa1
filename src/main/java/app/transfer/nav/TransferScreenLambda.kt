package app.transfer.nav

import androidx.compose.ui.Modifier

class TransferScreenLambda(val modifier: Modifier, val defaults: Int, val changed: Int) : (l0.i_2, Int) -> Unit {

   override fun invoke(composer: l0.i_2, ignored: Int) {
      // Sets bit 0 of the captured changed flags; the incoming flags are ignored.
      BackupScreens.transferScreen(defaults, changed or 1, composer, modifier)
   }
}
