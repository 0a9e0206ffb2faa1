/*
 * Hosts the Compose purchase screen and reports analytics for it, all driven by the launching
 * intent's EXTRA_SOURCE string. onCreate logs a visit, the title is chosen from the source, button
 * clicks log events, and onPurchaseSuccess decides whether to close the page or show a dialog.
 * trackEvent maps an event code and source to a label sent through MobclickAgent. The source is
 * saved to the instance-state bundle and copied back into the intent so recreation keeps it.
 */
package com.ellerix.itransorline.ui.moudle.pay

import androidx.compose.foundation.layout.fillMaxSize
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.ApplicationHolder
import app.prefs.ContextUtils
import app.theme.AppTheme
import com.ellerix.itransorline.R
import androidx.core.view.WindowCompat
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.delay
import membership.ui.PurchaseScreen
import membership.ui.SkuViewModel

/**
 * Callback that onPurchaseSuccess invokes for sources that get a dialog instead of closing the
 * page.
 */
typealias NotSupportDialogRef = () -> Unit

class PayActivity : ComponentActivity() {

    companion object {
        /**
         * Public, unlike the other codes; codes 1 and 2, and the -1 sent from onCreate, have no
         * named constant and are passed as bare numbers.
         */
        const val EVENT_SUCCESS = 0
        private const val EVENT_GO_BACKUP = 4
        private const val EVENT_GO_SHORT_LINK = 5

        /**
         * Reads EXTRA_SOURCE from the activity's own intent. MINE_PAY and TRANSFER_SELECT_FILE
         * close the page after a one-second wait. The seven listed feature sources call
         * showNotSupportDialog and leave the page open. Null, plain TRANSFER or any other value
         * does nothing.
         */
        suspend fun onPurchaseSuccess(activity: PayActivity, showNotSupportDialog: NotSupportDialogRef) {
            val sourcePage = activity.intent.getStringExtra("EXTRA_SOURCE")
            Log.d("pay_dev", "onPurchaseSuccess: sourcePage=${sourcePage}")
            when (sourcePage) {
                "MINE_PAY" -> { // 延迟后结束页面
                    delay(1000L)
                    activity.finish()
                }
                "TRANSFER_SELECT_FILE" -> { // 弹 toast 后延迟结束页面
                    // The toast is shown before the wait, so it appears while the page is still
                    // open.
                    ContextUtils.showToastFromRes(R.string.transferhub_vip_success_hint, activity)
                    delay(1000L)
                    activity.finish()
                }

                "READ_EXPORT", "TRANSFER_A2A", "TRANSFER_A2P",
                "TRANSFER_P2A", "TRANSFER_P2P",
                "RESTORE", "BACKUP" -> {
                    showNotSupportDialog()
                }
            }
        }

        /**
         * Picks a label first by event code, then by source page, and sends it as the event id.
         * For example, EVENT_SUCCESS with TRANSFER_P2A gives the shared Transfer label, while -1
         * with null falls through both else branches to the default visit label.
         */
        fun trackEvent(event: Int, sourcePage: String?) {
            var eventLabel = when (event) {
                //购买成功
                EVENT_SUCCESS -> {
                    // All five TRANSFER variants share one label; null and any unlisted source,
                    // such as MINE_PAY, get the default label.
                    when (sourcePage) {
                        "TRANSFER_SELECT_FILE" -> "购买成功-展示"

                        "TRANSFER_A2A",
                        "TRANSFER_A2P",
                        "TRANSFER_P2A",
                        "TRANSFER_P2P",
                        "TRANSFER"->{
                                      "购买成功-Transfer"
                        }

                        "BACKUP" -> "购买完成-Backup页面"
                        "RESTORE" -> "购买完成-Restore页面"
                        "READ_EXPORT" -> "购买完成-Export页面"
                        else -> {
                            "购买成功-我的页"
                        }
                    }
                }
                // Codes 1 and 2 map sources exactly as the success branch does, each with its own
                // label set.
                1 -> {
                    when (sourcePage) {
                        "TRANSFER_SELECT_FILE" -> "购买失败-展示页"
                        "TRANSFER_A2A",
                        "TRANSFER_A2P",
                        "TRANSFER_P2A",
                        "TRANSFER_P2P",
                        "TRANSFER"->{
                            "购买失败-Transfer"
                        }
                        "BACKUP" -> "购买失败-Backup页面"
                        "RESTORE" -> "购买失败-Restore页面"
                        "READ_EXPORT" -> "购买失败-Export页面"
                        else -> {
                            "购买失败-我的页"
                        }
                    }
                }

                2 -> {
                    when (sourcePage) {
                        "TRANSFER_SELECT_FILE" -> "购买取消-展示页"

                        "TRANSFER_A2A",
                        "TRANSFER_A2P",
                        "TRANSFER_P2A",
                        "TRANSFER_P2P",
                        "TRANSFER"->{
                            "购买取消-Transfer"
                        }
                        "BACKUP" -> "购买取消-Backup页面"
                        "RESTORE" -> "购买取消-Rstore页面"
                        "READ_EXPORT" -> "购买取消-Export页面"
                        else -> {
                            "购买取消-我的页"
                        }
                    }
                }
                // Only transfer sources get a distinct label here. Every other source, null
                // included, gets the Backup visit label, which is also the fallback under
                // EVENT_GO_SHORT_LINK.
                EVENT_GO_BACKUP -> {
                    when (sourcePage) {
                        "TRANSFER_A2A",
                        "TRANSFER_A2P",
                        "TRANSFER_P2A",
                        "TRANSFER_P2P",
                        "TRANSFER"->{
                            "点击购买按钮-transfer购买页"
                        }
                        else ->{
                            "访问Backup页"
                        }
                    }
                }
                EVENT_GO_SHORT_LINK -> {
                    when (sourcePage) {
                        "TRANSFER_A2A",
                        "TRANSFER_A2P",
                        "TRANSFER_P2A",
                        "TRANSFER_P2P",
                        "TRANSFER"->{
                            "访问短链-Transfer"
                        }
                        else ->{
                            "访问Backup页"
                        }
                    }
                }
                else -> {
                    // Reached by every code not matched above, including the -1 from onCreate.
                    // BACKUP has no case here, so it shares the default label with null and
                    // unlisted sources.
                    when (sourcePage) {
                        "TRANSFER_SELECT_FILE"->{
                            "访问购买页-展示页"
                        }
                        "READ_EXPORT"->{
                            "访问Export页"
                        }
                        "RESTORE"->{
                            "访问Restore页"
                        }
                        "TRANSFER_A2A",
                        "TRANSFER_A2P",
                        "TRANSFER_P2A",
                        "TRANSFER_P2P",
                        "TRANSFER"->{
                             "访问购买页-Transfer"
                        }
                        else ->{
                            "访问购买页-我的页面"
                        }
                    }

                }
            }
            // Uses the application object from ApplicationHolder rather than an activity, since
            // these companion functions hold no activity.
            MobclickAgent.onEvent(ApplicationHolder.application, eventLabel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the saved source back into the intent before anything reads it, so tracking, the
        // title and the click handlers see the same value after recreation. A missing key leaves
        // the intent's extra untouched.
        if (savedInstanceState != null) {
            val sourcePage = savedInstanceState.getString("EXTRA_SOURCE")
            if (sourcePage != null) {
                intent.putExtra("EXTRA_SOURCE", sourcePage)
            }
        }

        val sourcePage = intent.getStringExtra("EXTRA_SOURCE")
        // -1 matches no named code, so this logs a page visit; it runs on every onCreate,
        // recreations included.
        trackEvent(-1, sourcePage)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent() {
            // viewModel() returns the instance scoped to this activity, which is kept across
            // configuration changes and recompositions, so the LaunchedEffect key below stays the
            // same.
            val skuViewModel = viewModel<SkuViewModel>()
            AppTheme {
                PurchaseScreen(
                    modifier = Modifier.fillMaxSize(),
                    title = when(intent.getStringExtra("EXTRA_SOURCE")){
                        "READ_EXPORT" -> getString(R.string.read_or_export)
                        "TRANSFER_A2A" -> getString(R.string.android2android)
                        "TRANSFER_SELECT_FILE", "TRANSFER_A2P" -> {
                            getString(R.string.android2iphone)
                        }
                        "TRANSFER_P2A" -> getString(R.string.iphone2android)
                        "TRANSFER_P2P" -> getString(R.string.iphone2iphone)
                        "RESTORE" -> getString(R.string.restore)
                        "BACKUP" -> getString(R.string.backup)
                        else -> getString(R.string.pay_title)
                    },
                    onBackClick = ::finish,
                    onClickPurchase = { trackEvent(EVENT_GO_BACKUP, intent.getStringExtra("EXTRA_SOURCE")) },
                    onClickLink = { trackEvent(EVENT_GO_SHORT_LINK, intent.getStringExtra("EXTRA_SOURCE")) }
                )
            }
            // Keyed on the view model instance, so this work starts once for it and not on every
            // recomposition. PayStateCollector tracks every purchase result and acts on success.
            LaunchedEffect(skuViewModel) {
                PayStateCollector(
                    this@PayActivity,
                    skuViewModel,
                ).collect()

            }
        }
    }

    /**
     * Stores the current source under the same key that onCreate reads from savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("EXTRA_SOURCE", intent.getStringExtra("EXTRA_SOURCE"))
    }
}
