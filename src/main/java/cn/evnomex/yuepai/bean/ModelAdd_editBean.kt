/*
 * Data class holding a model id and a status, both as read-only strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelAdd_editBean (
    val modelId:String,
    val status:String

):Serializable
