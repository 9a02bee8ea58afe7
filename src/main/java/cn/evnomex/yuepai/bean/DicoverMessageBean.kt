/*
 * Serializable pair of immutable strings: an index and a target id.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class DicoverMessageBean(
        val index:String,
        val targetId:String
) : Serializable
