/*
 * Holds six nullable strings such as name, sex and birthday, and callers must null-check each one.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ApplyOcrBean(
        val address: String?,
        val birthday: String?,
        val code: String?,
        val name: String?,
        val nation: String?,
        val sex: String?
) : Serializable
