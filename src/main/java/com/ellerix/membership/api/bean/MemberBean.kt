/*
 * Models a member account parsed by fastjson, mapping snake_case JSON keys to properties and
 * nesting a MemberPermissionBean that is null when absent.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class MemberBean(
        @JSONField(name = "id")
        val id: String,
        @JSONField(name = "email")
        val email: String,
        @JSONField(name = "last_name")
        val lastName: String,
        @JSONField(name = "first_name")
        val firstName: String,
        @JSONField(name = "vip_type")
        val vipType: Int,
        @JSONField(name = "vip_type_of_product")
        val vipTypeOfProduct: Int,
        @JSONField(name = "permission")
        val permission: MemberPermissionBean?
) {
    /**
     * Named values for the integer vipType code.
     */
    companion object {
        const val VIP_TYPE_NORMAL = 1
        const val VIP_TYPE_MEMBER = 2
    }
}
