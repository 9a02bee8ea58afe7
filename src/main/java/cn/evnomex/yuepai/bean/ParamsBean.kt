package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 跳转参数
 *
 */
data class ParamsBean(
        val link: String,
        val targetId: String,
        val modelId: String,
        val category: String): Serializable {
}
