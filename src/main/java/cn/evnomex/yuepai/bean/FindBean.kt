/*
 * Holds three nullable string values: praise, ordinary and nogood.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class FindBean(
    var praise: String?,
    var ordinary: String?,
    var nogood: String?
) : Serializable
