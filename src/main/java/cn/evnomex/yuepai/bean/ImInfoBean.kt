package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 聊天.
 */
data class ImInfoBean(
    val targetId: String,
    val identity: String,
    val dialogue: String,
    val yuepai: String,
    val modelId: String
) : Serializable
