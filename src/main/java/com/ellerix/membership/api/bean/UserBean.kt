/*
 * Maps the user JSON from login and activate; only sources_brand_id may be null, and the other
 * three are non-null.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class UserBean(
    @JSONField(name = "member_id")
    val memberID: String,
    @JSONField(name = "email")
    val email: String,
    @JSONField(name = "token")
    val token: String,
    @JSONField(name = "sources_brand_id")
    val sourcesBrandId: String?
)
