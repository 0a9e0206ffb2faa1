/*
 * Holds composable lambdas for button content: three 16 sp labels from string resources, a column
 * with a details label above a next icon, and a demo screen of ActionButtons with empty click
 * handlers. The RowScope receiver lets the lambdas fill Row-based content slots.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.itransorline.R

object ButtonComposables {

  /**
   * The string resource is resolved during composition, so the label follows the current
   * configuration.
   */
  val buttonsLabelLambda: @Composable RowScope.() -> Unit = {
    val labelText =
      stringResource(R.string.text_buttons)
    Text(text = labelText, fontSize = 16.sp)
  }
  val infoLabelLambda: @Composable RowScope.() -> Unit = {
    val labelText =
      stringResource(R.string.text_button_info)
    Text(text = labelText, fontSize = 16.sp)
  }
  val contentLabelLambda: @Composable RowScope.() -> Unit = {
    val labelText =
      stringResource(R.string.text_button_content)
    Text(text = labelText, fontSize = 16.sp)
  }
  /**
   * Centers the text and the icon horizontally, with 18 dp of top padding separating them.
   */
  val iconButtonLambda: @Composable RowScope.() -> Unit = {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(text = stringResource(R.string.text_button_details), fontSize = 18.sp)
      // Because contentDescription is null, accessibility services skip the icon and the text
      // above serves as its label.
      Icon(
        painter = painterResource(R.drawable.next_icon),
        contentDescription = null,
        modifier = Modifier.padding(top = 18.dp),
      )
    }
  }

  /**
   * The handlers are empty, so taps do nothing, and fillMaxSize takes all the space the parent
   * allows.
   */
  val buttonDemoScreen: @Composable () -> Unit = {
    ActionButtons(
      modifier = Modifier.fillMaxSize(),
      onTransferClick = {},
      onBackupClick = {},
      onRestoreClick = {},
      onReadOrExportClick = {},
    )
  }
}
