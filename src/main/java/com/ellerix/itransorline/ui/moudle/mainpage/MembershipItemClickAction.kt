/*
 * Tap handler for the membership tip: finds a "membership_system" annotation covering the tapped
 * offset and, if one exists, passes its item to ContextUtils.openUrl and copyToClipboard; taps on
 * plain text do nothing.
 */
package com.ellerix.itransorline.ui.moudle.mainpage

import app.prefs.ContextUtils
import androidx.compose.ui.text.AnnotatedString

class MembershipItemClickAction(
    private val store: AnnotatedString,
    private val activity: MainActivity
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        store.getStringAnnotations("membership_system", offset, offset).firstOrNull()?.let { annotation ->
            ContextUtils.openUrl(activity, annotation.item)
            ContextUtils.copyToClipboard(activity, annotation.item, null, false)
        }
    }
}
