/*
 * Acts as the account repository's cancel callback: from the top activity it starts MainActivity
 * with CLEAR_TOP and the login-expired extra, and does nothing when there is no top activity.
 */
package app.billing

import android.content.Intent
import app.log.ActivityStack
import com.ellerix.itransorline.ui.moudle.mainpage.MainActivity

object OpenLoginExpiredAction : () -> Unit {
    override fun invoke() {
        ActivityStack.getTopActivity()?.let { activity ->
            activity.startActivity(
                Intent(
                    activity,
                    MainActivity::class.java
                ).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).putExtra("EXTRA_IS_LOGIN_EXPIRED", true)
            )
        }
    }
}
