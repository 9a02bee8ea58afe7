package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 实名信息
 *
 */
data class RealNameBean(
        val message:String,
        val status:String
):Serializable
