package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * vip更多参数
 */
data class VipMoreParams(
        val link: String,
        val targetId: String,
        val modelId: String,
        val category: String
) : Serializable
