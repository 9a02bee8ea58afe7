/*
 * Mutable Serializable record pairing a type and tip text with an Int drawable value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ConversationServiceBean(
    var type: String,
    var tips: String,
    var drawable: Int
) : Serializable
