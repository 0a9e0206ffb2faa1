/*
 * Modifier transform that highlights only index 0 with a 30 dp end padding and a themed indicator
 * background.
 */
package app.transfer.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

class PaddingIfZeroModifier(val selectedIndex: Int) : (Modifier) -> Modifier {

   override fun invoke(modifier: Modifier): Modifier {
      // Only the first entry gets the end padding and the indicator background.
      return if (selectedIndex == 0) {
         // Padding comes first, so the background fills only the area inside the end inset;
         // RoundedCornerShape(2) rounds the corners by 2 percent.
         modifier.padding(end = 30.dp)
            .background(ColorTokens.indicatorColor, RoundedCornerShape(2))
      } else {
         modifier
      }
   }
}
