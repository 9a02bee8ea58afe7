/*
 * Serializable holder of three nullable strings: praise, ordinary and nogood.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class DefaultStringBean(
        var praise: String?,
        var ordinary: String?,
        var nogood: String?): Serializable
