package app.transfer.tip

import android.content.Context
import android.content.Intent
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity

/**
 * Starts MainActivity with a plain intent, adding no flags or extras.
 */
class OpenMainActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, MainActivity::class.java))
    }
}
