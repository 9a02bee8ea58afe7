/*
 * Serializable row with nullable name and value and a non-null, reassignable default.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class StatementDetailBean(
    val name: String?,
    val value: String?,
    var default: String
):Serializable
