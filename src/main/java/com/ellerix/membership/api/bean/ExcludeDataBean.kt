/*
 * Holds one integer read from the JSON key name.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ExcludeDataBean(
    @JSONField(name = "name") val name: Int,
)
