package app.transfer.nav

import androidx.compose.ui.Modifier

class RouteContentLambda(val index: Int, val changed: Int, val modifier: Modifier, val text: String) :
   (l0.i_2, Int) -> Unit {

   override fun invoke(composer: l0.i_2, ignored: Int) {
      // Sets bit 0 of the captured changed flags; the incoming flags are ignored.
      BackupScreens.routeContent(index, changed or 1, composer, modifier, text)
   }
}
