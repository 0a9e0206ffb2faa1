package app.transfer.nav

import androidx.compose.ui.Modifier
import app.theme.ColorTokens

class PaddingIfZeroModifier(val selectedIndex: Int) : (Modifier, l0.i_2, Int) -> Modifier {

   override fun invoke(modifier: Modifier, composer: l0.i_2, changed: Int): Modifier {
      kotlin.collections.b_2.c(changed, modifier, "\$this\$composed", composer, -499955213)
      // Only the first entry gets the end padding and the indicator background.
      val result = if (selectedIndex == 0) {
         modifier.then(a0.j1_2.i(modifier, 0.0F, 0.0F, 30.0F, 0.0F, 11))
            .then(x.i_2.b(modifier, ColorTokens.indicatorColor, e0.f_2.a(2)))
      } else {
         modifier
      }
      composer.C()
      return result
   }
}
