/*
 * Holds one permission record parsed from JSON by fastjson, where each @JSONField name maps a
 * snake_case key onto a Kotlin property. @Keep stops shrinking from stripping or renaming the
 * members that reflection-based parsing needs. The status, payChannel and automaticallySubscribe
 * fields are plain ints and strings that are compared against the companion constants. The three
 * list fields are nullable, so callers must handle null.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PermissionBean(
    @JSONField(name = "id") val id: String,
    @JSONField(name = "sku_id") val skuID: String,
    @JSONField(name = "permissions_name") val permissionsName: String,
    @JSONField(name = "failure_time") val failureTime: Long, //过期时间
    @JSONField(name = "failure_time_text") val failureTimeText: String,
    @JSONField(name = "product_name") val productName: String,
    @JSONField(name = "status") val status: Int,
    @JSONField(name = "pay_channel") val payChannel: String,
    @JSONField(name = "buy_url") val buyUrl: String,
    @JSONField(name = "button_type") val buttonType: String,
    @JSONField(name = "button_text") val buttonText: String,
    @JSONField(name = "automatically_subscribe") val automaticallySubscribe: Int,  // 自动续费状态
    @JSONField(name = "self_data") val selfData: List<IncrementServiceBean>?,
    @JSONField(name = "alone_data") val aloneData: List<IncrementServiceBean>?,
    @JSONField(name = "exclude_data") val excludeData: List<ExcludeDataBean>?
) {
    companion object {
        /**
         * STATUS_ALL stands for valid and invalid combined, not for a third state of its own.
         */
        const val STATUS_ALL = 0  //全部 有效 + 无效
        const val STATUS_VALID = 1  //有效
        const val STATUS_INVALID = 2  //无效
        /**
         * Pay channel codes are strings, matching the type of payChannel, so compare them with
         * equals and not as numbers.
         */
        const val PAY_CHANNEL_GOOGLE = "18"
        const val PAY_CHANNEL_APPLE = "19"

        /**
         * 自动续费状态
         */
        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE = 0 //未激活
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE = 1    //已激活
        const val AUTOMATICALLY_SUBSCRIBE_CANCEL = 2    //已取消
    }
}
