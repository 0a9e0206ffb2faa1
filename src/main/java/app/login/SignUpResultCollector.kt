/*
 * Turns each sign-up result pair into a toast: a true first value shows the success message and
 * then runs onSuccess, while false shows the paired message or, when that is null, a generic error
 * text.
 */
package app.login

import android.content.Context
import app.prefs.ContextUtils
import com.ellerix.itransorline.R
import kotlinx.coroutines.flow.FlowCollector

class SignUpResultCollector(
    private val context: Context,
    private val onSuccess: () -> Unit
) : FlowCollector<Pair<Boolean, String?>> {
    override suspend fun emit(value: Pair<Boolean, String?>) {
        if (value.first) {
            ContextUtils.showToastMessage(
                context,
                context.getString(R.string.sign_up_success)

            )
            onSuccess()
        } else {
            ContextUtils.showToastMessage(
                context,
                value.second ?: context.getString(R.string.tip_unknow_error)
            )
        }
    }
}
