package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 发现列表数据包
 */
data class DiscoverBean(
        var count: String?,

        var watermark: String?,

        var list: MutableList<DiscoverItemBean>
) : Serializable
