/*
 * Acts as the membership client's page opener: given a URL and a deferred, it starts WebActivity
 * from the top activity with that URL and fixed display extras. It then stores the deferred in
 * ChannelTracker.pendingCallbacks under the URL. That deferred stays pending until whoever reads
 * the map completes it.
 */
package app.billing

import android.content.Intent
import app.log.ActivityStack
import app.log.LogUtil
import com.ellerix.itransorline.ui.moudle.webpage.WebActivity
import kotlinx.coroutines.CompletableDeferred

object OpenWebPageAction : (String, CompletableDeferred<Unit>) -> Unit {
    override fun invoke(
        url: String,
        completableDeferred: CompletableDeferred<Unit>
    ) {
        val top = ActivityStack.getTopActivity()
        if (top != null) {
            if (url == null) {
                LogUtil.logChunked(6, "iTransorGo", "Url has not been set!")
            }
            else {
                with(Intent(top, WebActivity::class.java)) {
                    putExtra("Url", url)
                    putExtra("Title", null as String?)
                    putExtra("IsSinglePage", false)
                    putExtra("OutOnNewUrl", false)
                    top.startActivity(this)
                }
            }
            // The deferred is stored after the start is requested. Because entries are keyed by
            // URL, a repeated URL replaces the earlier deferred.
            ChannelTracker.pendingCallbacks.put(url, completableDeferred)
        } else {
            // With no top activity, no page opens and nothing is stored. The deferred is completed
            // immediately.
            completableDeferred.complete(Unit)
        }
    }
}
