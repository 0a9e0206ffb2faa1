/*
 * Holds one value-added service entry parsed from JSON by fastjson. Each property is bound to a
 * snake_case key through @JSONField. buy_list is the only nullable property, a list of BuyBean
 * that may be absent. The companion holds integer code constants.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class IncrementServiceBean(
    @JSONField(name = "id")
    val id: String,
    @JSONField(name = "permissions_id")
    val permissionsID: String,
    @JSONField(name = "permissions_name")
    val permissionsName: String,
    @JSONField(name = "status")
    val status: String,
    @JSONField(name = "feature_id")
    val featureID: Int,
    @JSONField(name = "total_num")
    val totalNum: Int,
    @JSONField(name = "use_num")
    val useNum: Int,
    @JSONField(name = "automatically_subscribe")
    val automaticallySubscribe: Int,
    @JSONField(name = "buy_list")
    val buyList: List<BuyBean>?,
    @JSONField(name = "button_type")
    val buttonType: String,
    @JSONField(name = "button_text")
    val buttonText: String,
    @JSONField(name = "surplus_num")
    val surplusNum: Int
) {
    /**
     * Named integer codes, grouped by the prefix of the property they describe.
     */
    companion object {
        const val STATUS_ALL = 0
        const val STATUS_VALID = 1
        const val STATUS_INVALID = 2

        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE = 0
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE = 1
        const val AUTOMATICALLY_SUBSCRIBE_CANCEL = 2
    }
}
