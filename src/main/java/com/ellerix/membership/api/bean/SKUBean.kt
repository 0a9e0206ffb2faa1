/*
 * Describes one purchasable SKU parsed from JSON by fastjson, with @Keep keeping the reflected
 * members intact. buyList is non-null, but allChildSku is nullable and must be checked.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class SKUBean(
    @JSONField(name = "sku_id") val skuID: String,
    @JSONField(name = "name") val name: String,//套餐名
    @JSONField(name = "content") val content: String,//套餐描述
    @JSONField(name = "feature_id") val featureID: String,//功能ID
    @JSONField(name = "product_name") val productName: String,//产品名称
    @JSONField(name = "automatically_subscribe") val automaticallySubscribe: Int,//自动续订状态
    @JSONField(name = "buy_url") val buyUrl: String,//购买链接
    @JSONField(name = "is_hot") val isHot: Int,
    @JSONField(name = "buy_list") val buyList: List<BuyBean>,
    @JSONField(name = "all_child_sku") val allChildSku: List<ChildSKUBean>?
) {
    /**
     * These auto-renew codes repeat those in PermissionBean, so automaticallySubscribe uses the
     * same values 0, 1 and 2 in both beans.
     */
    companion object {
        /**
         * 自动续费状态
         */
        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE = 0 //未激活
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE = 1    //已激活
        const val AUTOMATICALLY_SUBSCRIBE_CANCEL = 2    //已取消
    }
}
