package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * vip更多bean
 */
data class VipMoreBean(
        val count: String,
        val list: List<VipMoreLists>
) : Serializable
