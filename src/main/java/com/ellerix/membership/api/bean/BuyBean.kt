/*
 * Maps one purchasable option from the server's JSON: @JSONField ties each snake_case key to a
 * property, and @Keep keeps the class through shrinking so fastjson can still build it.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class BuyBean(
    @JSONField(name = "sku_id") val skuID: String,
    @JSONField(name = "actual_price") val actualPrice: String,
    @JSONField(name = "actual_price_text") val actualPriceText: String,
    @JSONField(name = "original_price") val originalPrice: String,
    @JSONField(name = "original_price_text") val originalPriceText: String,
    @JSONField(name = "buy_url") val buyUrl: String,
    @JSONField(name = "func_name") val funcName: String,
)
