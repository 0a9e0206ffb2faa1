/*
 * Composable callable that draws one full-width, centered, 14 sp line of text from a string
 * resource, colored with the theme text color, on top of the modifier it was built with.
 */
package app.transfer.nav

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

class HintTextLambda(val modifier: Modifier) {

   @Composable
   operator fun invoke() {
      // The text is read from the current resources, so it follows the active configuration's
      // locale.
      val text = stringResource(2131755166)
      val textModifier = modifier.fillMaxWidth()
      val fontSize = 14.sp
      Text(text, textModifier, ColorTokens.textColor, fontSize, textAlign = TextAlign.Center)
   }
}
