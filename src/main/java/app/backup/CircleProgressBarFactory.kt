/*
 * A single shared function object that builds a new CircleProgressBar for the given Context on
 * each call.
 */
package app.backup

import android.content.Context
import com.ellerix.itransorline.ui.components.view.CircleProgressBar

object CircleProgressBarFactory : (Context) -> CircleProgressBar {
    override fun invoke(context: Context): CircleProgressBar {
        return CircleProgressBar(context)
    }
}
