package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * vip更多详情
 */
data class VipMoreLists(
        val imagePath: String,
        val style: String,
        val type: String,
        val needVip: String,
        val params: VipMoreParams
) : Serializable
