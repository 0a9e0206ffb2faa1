/*
 * Draws one selectable plan row whose look follows only the caller's selected flag. The row keeps
 * no state of its own, so the caller must hold the selection and change it in onClick.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import com.ellerix.itransorline.R

/**
 * One plan row of the buy-more-devices dialog: the plan name and its price. The selected row gets
 * the accent border, a tinted fill and the check mark.
 */
@Composable
fun PlanOptionItem(price: String, name: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // One shape serves clip and border, and clip comes first, so the fill and the press ripple
    // stay inside the rounded 10dp corners.
    val shape = RoundedCornerShape(10.dp)
    // Padding comes last in the chain, so the border, fill and click area cover the whole row,
    // including the 16dp and 14dp insets.
    Row(
        modifier
            .clip(shape)
            .border(1.dp, if (selected) accentColor else ColorTokens.inverseOnSurface, shape)
            .background(if (selected) Color(0xFFFFF3F0) else Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(if (selected) R.drawable.ic_pay_item_selected else R.drawable.ic_buy_select_mark),
            null,
            Modifier.size(18.dp)
        )
        // weight(1f) gives the name all the width the price leaves, so the price stays at the
        // row's end however long the name is.
        Text(name, Modifier.padding(start = 10.dp).weight(1f), ColorTokens.textPrimary, 16.sp)
        Text(price, color = accentColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
