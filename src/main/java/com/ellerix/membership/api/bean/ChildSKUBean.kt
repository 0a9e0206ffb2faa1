/*
 * Maps a JSON object of func_id and sku_name onto two non-null strings.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ChildSKUBean(
    @JSONField(name = "func_id") val funcID: String,
    @JSONField(name = "sku_name") val skuName: String,
)
