package app.transfer.nav

import androidx.compose.ui.Modifier
import app.theme.ColorTokens

class LabelTextLambda(val modifier: Modifier) : (l0.i_2, Int) -> Unit {

   override fun invoke(composer: l0.i_2, changed: Int) {
      // Nothing changed since the last composition: skip this group.
      if ((changed and 0xb) == 2 && composer.q()) {
         composer.w()
      } else {
         // Identical to the title and hint lambdas except for the string resource id; keep the
         // three in step when changing style.
         val text = u1.e_2.a(2131755038, composer)
         val textModifier = a0.a2_2.e(modifier)
         val fontSize = j2.n_2.b(14)
         j0.f2_2.c(text, textModifier, ColorTokens.textColor, fontSize, null, null, null, 0L, null, i2.i_2(3), 0L, 0,
            false, 0, null, null, composer, 3456, 0, 65008)
      }
   }
}
