/*
 * Describes a member's permission as parsed by fastjson, with the status property read from the
 * permission_composite_status key rather than one named status.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class MemberPermissionBean(
        @JSONField(name = "permission_id")
        val permissionId: String,
        @JSONField(name = "buy_url")
        val buyUrl: String,
        @JSONField(name = "pay_channel")
        val payChannel: String,
        @JSONField(name = "permission_composite_status")
        val status: Int,
        @JSONField(name = "failure_time")
        val failureTime: String,
        @JSONField(name = "failure_time_text")
        val failureTimeText: String
) {
    /**
     * Pay channel codes are Strings to match payChannel, while the STATUS values are integers
     * matching status.
     */
    companion object {
        const val PAY_CHANNEL_APPLE = "19"
        const val PAY_CHANNEL_GOOGLE = "18"
        const val STATUS_PERMANENT = 1
        const val STATUS_AUTO = 2
        const val STATUS_VIP = 3
        const val STATUS_COUPON = 5
        const val STATUS_EXPIRED = 6
    }
}
