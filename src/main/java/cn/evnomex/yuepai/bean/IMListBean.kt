package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 接单模型.
 */
data class IMListBean(
    val list: List<ListBeans>
) : Serializable
