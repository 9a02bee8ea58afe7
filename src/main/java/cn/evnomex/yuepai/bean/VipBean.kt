package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * vip类型bean
 */
data class VipBean(
        val vipLevel: String,
        val amount: String,
        val name: String,
        val content: String
) : Serializable
