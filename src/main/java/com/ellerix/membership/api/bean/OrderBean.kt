/*
 * Maps one order record to and from JSON through fastjson, binding each property to its snake_case
 * key; every value, amount and created_at included, stays a raw String.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class OrderBean (
    @JSONField(name = "order_id")
    val orderID: String,
    @JSONField(name = "sku_id")
    val skuID: String,
    @JSONField(name = "sku_name")
    val skuName: String,
    @JSONField(name = "payment_channel_id")
    val paymentChannelId: String,
    @JSONField(name = "amount")
    val amount: String,
    @JSONField(name = "currency_code")
    val currencyCode: String,
    @JSONField(name = "created_at")
    val createdAt: String,
    @JSONField(name = "order_no")
    val orderNo: String,
    @JSONField(name = "subscribe_status")
    val subscribeStatus: String,
    @JSONField(name = "order_status_text")
    val orderStatusText: String,
    @JSONField(name = "subscribe_status_text")
    val subscribeStatusText: String,
    )
