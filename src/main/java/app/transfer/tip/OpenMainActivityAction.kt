package app.transfer.tip

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity

/**
 * Brings back the MainActivity below, closing the pages above it.
 */
class OpenMainActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
